/*
 * Eager singleton holding six fixed clip descriptions of the rest mascot: three greeting clips and
 * three talking clips. Their frame ranges follow each other without gaps from 97 to 173. Callers
 * get the opening sequence as one list, and the talk loop and talk end separately, because those
 * two depend on when the audio stops.
 */
package com.jalnoren.plugin.rest.svga;

import java.util.ArrayList;
import java.util.List;

/**
 * Clips of the rest mascot (svga/qjqiqixiym_bones.svga, the frame table of the magic view's
 * mascot): it greets, starts talking, loops its talk while the audio plays, then ends.
 */
public class RestQiqiAnimationResourceManger {
    /**
     * Created when the class loads. The clip objects are shared, so changing their public fields
     * affects every later caller.
     */
    private static final RestQiqiAnimationResourceManger INSTANCE = new RestQiqiAnimationResourceManger();

    private final MagicViewSVGAAnimationBean greetStart = new MagicViewSVGAAnimationBean("greet_start", 97, 104, false, 330, "正面打招呼抬手");
    private final MagicViewSVGAAnimationBean greetLoop = new MagicViewSVGAAnimationBean("greet_loop", 105, 116, true, 420, "正面打招呼循环");
    private final MagicViewSVGAAnimationBean greetEnd = new MagicViewSVGAAnimationBean("greet_end", 117, 125, false, 330, "正面打招呼结束");
    private final MagicViewSVGAAnimationBean talkStart = new MagicViewSVGAAnimationBean("plain_start", 126, 137, false, 500, "正面普通说话开始");
    /**
     * The only looping talk clip: frames 138 to 162, 25 frames in all.
     */
    private final MagicViewSVGAAnimationBean talkLoop = new MagicViewSVGAAnimationBean("plain_loop", 138, 162, true, 1040, "正面普通说话循环");
    private final MagicViewSVGAAnimationBean talkEnd = new MagicViewSVGAAnimationBean("plain_end", 163, 173, false, 500, "正面普通说话结束");

    public static RestQiqiAnimationResourceManger getInstance() {
        return INSTANCE;
    }

    /** The opening: greet, then start talking. */
    public List<MagicViewSVGAAnimationBean> getAnimationList() {
        // Returns a new list on every call, holding the same shared clip objects, so a caller can
        // reorder it without affecting others.
        List<MagicViewSVGAAnimationBean> list = new ArrayList<>();
        list.add(greetStart);
        list.add(greetLoop);
        list.add(greetEnd);
        list.add(talkStart);
        return list;
    }

    public MagicViewSVGAAnimationBean getNormalTalkLoop() {
        return talkLoop;
    }

    public MagicViewSVGAAnimationBean getNormalTalkEnd() {
        return talkEnd;
    }
}
