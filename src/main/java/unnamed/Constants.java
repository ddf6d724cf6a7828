package unnamed;

/**
 * The hero's states. Each value is also the index of the state's sequence in the hero's sprite
 * data, /hero.txt, so the two orders must match.
 */
public interface Constants {
    int ANIM_RUN                = 0;
    int ANIM_JUMP               = 1;
    int ANIM_STARTAPP           = 2;
    int ANIM_TRANSFORM          = 3;
    int ANIM_TIMEUP             = 4;
    int ANIM_HITSTART           = 5;
    int ANIM_WELLDONE           = 6;
    int ANIM_TRANS_SKI          = 7;
    int ANIM_TRANS_JUMP         = 8;
    int ANIM_TRANS_JUMP1        = 9;
    int ANIM_JUMP1              = 10;
    int ANIM_DUCK               = 11;
    int ANIM_GAMEOVER           = 12;
    int ANIM_GAMEOVER1          = 13;
    int ANIM_JUMP_EXTENDED      = 14;
    int ANIM_JUMP_DOWN_EXTENDED = 15;
    int ANIM_TUMBLE             = 16;
}
