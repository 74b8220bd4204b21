package me.dm7.barcodescanner.zxing;

public final class R {
    public static final class color {
        public static final int viewfinder_border = 2131624147;
        public static final int viewfinder_laser = 2131624148;
        public static final int viewfinder_mask = 2131624149;

        public color() {
        }
    }

    public static final class id {
        public static final int camera_preview = 2131690154;
        public static final int view_finder_view = 2131690155;

        public id() {
        }
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131492864;
        public static final int viewfinder_border_width = 2131492865;

        public integer() {
        }
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2130903416;

        public layout() {
        }
    }
}
