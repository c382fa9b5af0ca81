package com.evtatra.cubes.blast.toy.crush.free.resources;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int UnityThemeSelector_Transparent = 2131951940;
    }

    public static final class string {
        private string() {
        }

        public static final int application_id = 2131886171;
        public static final int facebook_client_token = 2131886256;
        public static final int fb_login_protocol_scheme = 2131886260;
        public static final int PRODUCT_64_KEY = 2131886086;
        public static final int PRODUCT_ID = 2131886087;
    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 2132082690;
    }
}
