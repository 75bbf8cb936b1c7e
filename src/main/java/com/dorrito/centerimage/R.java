package com.dorrito.centerimage;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static int center_title_lateral_padding = 2131165284;
        public static int center_title_size = 2131165285;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int home_image_overlay = 2131230851;
    }

    public static final class id {
        private id() {
        }

        public static int imgCenter = 2131362126;
        public static int layoutImg = 2131362172;
        public static int progressBarImage = 2131362338;
        public static int topLayout = 2131362498;
        public static int txtCenterName = 2131362522;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_center_image = 2131558467;
    }

    public static final class style {
        private style() {
        }

        public static int TitleCenter = 2132017928;
    }
}
