/*
 * Tree of the splash start configuration. config carries an icon protrusion int, a Protrusion set
 * of on/off strings and the Global block; about carries a destroy notice. TemplateManager reads
 * the Global int switches by comparing each with 1, and the home test flips them by editing the
 * config text for keys such as grey, red and header_white. Everything except the about notice is
 * read-only.
 */
package com.drabetro.cloud.entities;

import java.util.List;

public class SplashStartEntity {
    private Config config;
    private About about;

    public Config getConfig() {
        return config;
    }

    public About getAbout() {
        return about;
    }

    public static class Config {
        private int iconProtrusion;
        private Protrusion protrusion;
        private Global global;

        public int getIconProtrusion() {
            return iconProtrusion;
        }

        public Protrusion getProtrusion() {
            return protrusion;
        }

        public Global getGlobal() {
            return global;
        }

        public static class Protrusion {
            /**
             * Six strings in on/off pairs for the fest, grey and normal states; nothing here
             * chooses among them.
             */
            private String fest_on, fest_off, grey_on, grey_off, normal_on, normal_off;

            public String getFest_on() {
                return fest_on;
            }

            public String getFest_off() {
                return fest_off;
            }

            public String getGrey_on() {
                return grey_on;
            }

            public String getGrey_off() {
                return grey_off;
            }

            public String getNormal_on() {
                return normal_on;
            }

            public String getNormal_off() {
                return normal_off;
            }
        }

        public static class Global {
            /**
             * Theme entries of type ThemeStyleEntity, the same type SharePreferenceHelper stores
             * as the current theme.
             */
            private List<ThemeStyleEntity> themestylelist;
            private String logo, classic_head, header_color, theme_color, download_url;
            /**
             * TemplateManager treats header_white, grey, red, meal_card and classic_bottom as on
             * only when they equal 1. header_type and version_code are plain ints that are not
             * tested against 1 here.
             */
            private int header_white, grey, red, meal_card, classic_bottom, header_type, version_code;

            public List<ThemeStyleEntity> getThemestylelist() {
                return themestylelist;
            }

            public String getLogo() {
                return logo;
            }

            public String getClassic_head() {
                return classic_head;
            }

            public String getHeader_color() {
                return header_color;
            }

            public String getTheme_color() {
                return theme_color;
            }

            public String getDownload_url() {
                return download_url;
            }

            public int getHeader_white() {
                return header_white;
            }

            public int getGrey() {
                return grey;
            }

            public int getRed() {
                return red;
            }

            public int getMeal_card() {
                return meal_card;
            }

            public int getClassic_bottom() {
                return classic_bottom;
            }

            public int getHeader_type() {
                return header_type;
            }

            public int getVersion_code() {
                return version_code;
            }
        }
    }

    public static class About {
        private String destroy_notice;

        public String getDestroy_notice() {
            return destroy_notice;
        }

        /**
         * The only setter in this tree, so the notice text can be replaced after construction.
         */
        public void setDestroy_notice(String destroy_notice) {
            this.destroy_notice = destroy_notice;
        }
    }
}
