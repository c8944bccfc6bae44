/*
 * Read-only model of the component home page: pageConfig holds page-wide settings and
 * componentsTree the ordered components, each with a type string, a StyleBean, a PropsBean and a
 * list of DataBean entries. Fields are private and most have only getters, so they are filled by
 * direct field access, as a reflection-based JSON parser does, rather than through constructors.
 * Nothing is checked on load: missing strings and lists stay null, ints read 0 and booleans false.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** The component home page: its page settings and its tree of components (banners, grids, tabs ...). */
public class HomeDataBean {
    private PageConfigBean pageConfig;
    /**
     * getComponentsTree returns this list itself, not a copy, so changes made through it show
     * here; it is null when absent.
     */
    private List<ComponentsTreeBean> componentsTree;

    public PageConfigBean getPageConfig() {
        return pageConfig;
    }

    public List<ComponentsTreeBean> getComponentsTree() {
        return componentsTree;
    }

    /**
     * Page-wide settings; colours, images and style are raw strings, with no parsing or checking
     * here.
     */
    public static class PageConfigBean {
        private String navBackStyle;
        private String navBackgroundImage;
        private String navBackgroundColor;
        private String background;
        private String logoUrl;
        private boolean sticky;
        private boolean search;

        public String getNavBackStyle() {
            return navBackStyle;
        }

        public String getNavBackgroundImage() {
            return navBackgroundImage;
        }

        public String getNavBackgroundColor() {
            return navBackgroundColor;
        }

        public String getBackground() {
            return background;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public boolean isSticky() {
            return sticky;
        }

        public boolean isSearch() {
            return search;
        }
    }

    /**
     * One node of the tree; type is an unchecked string, and style, props and data may each be
     * null.
     */
    public static class ComponentsTreeBean {
        private String type;
        private StyleBean style;
        private PropsBean props;
        private List<DataBean> data;

        public String getType() {
            return type;
        }

        public StyleBean getStyle() {
            return style;
        }

        public PropsBean getProps() {
            return props;
        }

        public List<DataBean> getData() {
            return data;
        }


        /**
         * Spacing and colour of one component; paddings and radius are strings, so any number or
         * unit in them must be parsed by the reader.
         */
        public static class StyleBean {
            private int nextRealMarginTop;
            private int nextMarginTop;
            private String paddingleft;
            private String paddingright;
            private String paddingtop;
            private String paddingbottom;
            private String borderradius;
            private String color;
            private String background;

            public int getNextRealMarginTop() {
                return nextRealMarginTop;
            }

            /**
             * The only setter in StyleBean, so nextRealMarginTop can be replaced after loading
             * while nextMarginTop keeps the loaded value.
             */
            public void setNextRealMarginTop(int nextRealMarginTop) {
                this.nextRealMarginTop = nextRealMarginTop;
            }

            public int getNextMarginTop() {
                return nextMarginTop;
            }

            public String getPaddingleft() {
                return paddingleft;
            }

            public String getPaddingright() {
                return paddingright;
            }

            public String getPaddingtop() {
                return paddingtop;
            }

            public String getPaddingbottom() {
                return paddingbottom;
            }

            public String getBorderradius() {
                return borderradius;
            }

            public String getColor() {
                return color;
            }

            public String getBackground() {
                return background;
            }
        }

        /**
         * Layout numbers of one component; a missing column reads as 0, so a caller dividing by it
         * must handle that case.
         */
        public static class PropsBean {
            private int column;
            private int gap;
            private int gutter;
            private int pageDotMarginBottom;
            /**
             * Kept as a string, not a number.
             */
            private String ratio;
            private String color;
            private String dataType;
            private int border_radius;
            private int font_size;
            private int image_text_space;

            public int getColumn() {
                return column;
            }

            public int getGap() {
                return gap;
            }

            public int getGutter() {
                return gutter;
            }

            public int getPageDotMarginBottom() {
                return pageDotMarginBottom;
            }

            /**
             * The only setter in PropsBean; it overwrites the loaded value with no checking.
             */
            public void setPageDotMarginBottom(int pageDotMarginBottom) {
                this.pageDotMarginBottom = pageDotMarginBottom;
            }

            public String getRatio() {
                return ratio;
            }

            public String getColor() {
                return color;
            }

            public String getDataType() {
                return dataType;
            }

            public int getBorder_radius() {
                return border_radius;
            }

            public int getFont_size() {
                return font_size;
            }

            public int getImage_text_space() {
                return image_text_space;
            }
        }

        /**
         * One entry of a component: routeType, h5Url, androidUrl and androidArg are stored side by
         * side, and nothing here picks which one applies.
         */
        public static class DataBean {
            /**
             * A string id, not an int.
             */
            private String id;
            private String name;
            private String image;
            private String routeType;
            private String h5Url;
            private String androidUrl;
            private String androidArg;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getRouteType() {
                return routeType;
            }

            public String getH5Url() {
                return h5Url;
            }

            public String getAndroidUrl() {
                return androidUrl;
            }

            public String getAndroidArg() {
                return androidArg;
            }
        }
    }
}
