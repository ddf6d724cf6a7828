package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * One record, id 1, holds: int startLevel, boolean soundOn, then a UTF name and an int score for
 * each high-score slot in table order.
 */
public class RmsDemo {

    // Variables
    public static String storeName = "Alps";
    public static String playerNames[] = {"AAA", "BBB", "CCC", "DDD", "EEE"};
    public static int playerScores[] = new int[]{ 0, 0, 0, 0, 0 };


    public static ByteArrayOutputStream outBuffer;
    public static DataOutputStream dataOut;
    public static ByteArrayInputStream inBuffer;
    public static DataInputStream dataIn;
    public static RecordStore recordStore;


    /**
     * save the high scores
     */
    public static void saveScores() {
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            outBuffer = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(outBuffer);

            // The write order here must match the read order in loadScores exactly.
            dataOut.writeInt(MainCanvas.startLevel);
            // Save the sound setting
            dataOut.writeBoolean(MainCanvas.soundOn);

            // The number of entries is not stored. The loader reads as many pairs as its own array
            // holds, so the table length must be the same on save and load.
            int i = MenuScreen.topNames.length;
            // Loop through all high scores and save them
            for (int j = 0; j < i; j++) {
                // Write player name and score to the stream
                dataOut.writeUTF(MenuScreen.topNames[j]);
                dataOut.writeInt(MenuScreen.topScores[j]);
            }
            // Store the record in RMS
            // If records exist, update the existing one, otherwise create a new one
            if (recordStore.getNumRecords() > 0) {
                // Record id 1 is the first id a new store hands out, so the single record is
                // always overwritten in place.
                recordStore.setRecord(1, outBuffer.toByteArray(), 0, outBuffer.size());
            } else {
                recordStore.addRecord(outBuffer.toByteArray(), 0, outBuffer.size());
            }
        } catch (Exception ex) {
            // Print any exceptions that occur during RMS operations
            System.out.println("Error in writing data "+ex);
        }finally{
            // Any failure while closing is ignored here.
            try{

                if (recordStore.getNumRecords() != 0){
                    outBuffer.close();
                    dataOut.close();
                }
                // Close the RMS store in either normal or error condition
                recordStore.closeRecordStore();
            }
            catch (Exception e)
            {}
        }
    }

    /**
     * Load the start level, the sound setting and the high scores from RMS
     */
    public static void loadScores() {
        try {

            recordStore = RecordStore.openRecordStore(storeName, true);

            // If the store has no records yet, use the defaults
            if (recordStore.getNumRecords() == 0) {
                // Assign default values

                MenuScreen.topScores = playerScores;
                // These are references to the default arrays, not copies. Later inserts into the
                // table also change playerScores and playerNames.
                MenuScreen.topNames = playerNames;

            } else {
                // Read existing scores from RMS
                byte byteArray[] = recordStore.getRecord(1);
                inBuffer = new ByteArrayInputStream(byteArray);
                dataIn = new DataInputStream(inBuffer);

                // Fields are read in the same order saveScores writes them.
                MainCanvas.startLevel = dataIn.readInt();
                MainCanvas.soundOn = dataIn.readBoolean();


                int arrLength = MenuScreen.topNames.length;
                // Loop through all high scores and read them
                for (int i = 0; i < arrLength; i++) {

                    MenuScreen.topNames[i] = dataIn.readUTF();
                    MenuScreen.topScores[i] = dataIn.readInt();
                }
            }
        } catch (RecordStoreNotFoundException ex) {
            // Nothing to load; the store is closed below

        } catch (Exception ex) {
            // Handle any other exceptions that occur
            System.out.println("Exception While storing in to RMS "+ex);
        }finally{
            try{
                if (recordStore.getNumRecords() != 0){
                    inBuffer.close();
                    dataIn.close();
                    System.gc();
                }
                recordStore.closeRecordStore();
            }catch(Exception e){
                System.out.println("Error in closing Rms while reading   "+e);
            }
        }
    }

    /**
     * Find the player's rank index based on their score
     * @param playerScore The player's score to find the rank for
     * @return Returns rank index (0-based) or -1 if no rank is achieved
     */
    public static int findRankIndex(int playerScore) {
        // Compare player score with each high score
        int arrLength = MenuScreen.topScores.length;
        // Assumes the table is sorted high to low. The comparison is strict, so a tie ranks below
        // the existing score. With 500, 300, 100: a score of 300 gives 2, and 50 gives -1.
        for (int i = 0; i < arrLength; i++) {
            // If current score is higher than the selected high score
            if (playerScore > MenuScreen.topScores[i]) {
                return i;
            }
        }
        // No rank achieved
        return -1;
    }

    /**
     * Insert a new high score at the determined rank position
     * @param rankIndex The position where the new score should be inserted
     * @param newScore The player's new score to insert
     */
    public static void insertScore(int rankIndex, int newScore) {
        // Shift all scores below the insertion point down by one position
        for (int i = MenuScreen.topScores.length-1; i > rankIndex; i--) {
            // Shifts entries down from the end, so the last entry is dropped. With [500, 300,
            // 100], inserting 400 at rank 1 gives [500, 400, 300]. rankIndex must be in range;
            // passing -1 throws.
            MenuScreen.topScores[i] = MenuScreen.topScores[i-1];
            MenuScreen.topNames[i] = MenuScreen.topNames[i-1];
        }
        // Insert the new score and player name at the specified rank
        MenuScreen.topScores[rankIndex] = newScore;
        // The name comes from MenuScreen.playerName, not from a parameter.
        MenuScreen.topNames[rankIndex] = MenuScreen.playerName;
        // Save the updated high scores to RMS
        RmsDemo.saveScores();
    }


}
