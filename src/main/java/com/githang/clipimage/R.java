package com.githang.clipimage;

public final class R {
    public static final class attr {
        public static final int civClipPadding = 0x7f0100d5;
        public static final int civHeight = 0x7f0100d0;
        public static final int civMaskColor = 0x7f0100d4;
        public static final int civTipText = 0x7f0100d2;
        public static final int civTipTextSize = 0x7f0100d3;
        public static final int civWidth = 0x7f0100d1;
    }
    
    public static final class styleable {
        public static final int[] ClipImageView = {
            0x7f0100d0, 0x7f0100d1, 0x7f0100d2, 0x7f0100d3,
            0x7f0100d4, 0x7f0100d5
        };
        public static final int ClipImageView_civClipPadding = 5;
        public static final int ClipImageView_civHeight = 0;
        public static final int ClipImageView_civMaskColor = 4;
        public static final int ClipImageView_civTipText = 2;
        public static final int ClipImageView_civTipTextSize = 3;
        public static final int ClipImageView_civWidth = 1;
    }
}
