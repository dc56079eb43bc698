/*
 * Models the category tree in two levels. detail.cat_list holds first-level groups that have only
 * a name, and each group's children are the second-level categories that carry a cat_id and a
 * name.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

/**
 * 商品分类：一级分类（type_name）及其下的二级分类（cat_id, name）。
 */
public class ClassifyBean {

    private DetailEntity detail;

    public DetailEntity getDetail() {
        return detail;
    }

    public static class DetailEntity {

        private List<CatListEntity> cat_list;

        public List<CatListEntity> getCat_list() {
            return cat_list;
        }

        public static class CatListEntity {

            private String type_name;
            /**
             * If the reply leaves out children, this getter returns null, not an empty list.
             */
            private List<ChildrenEntity> children;

            public String getType_name() {
                return type_name;
            }

            public List<ChildrenEntity> getChildren() {
                return children;
            }

            public static class ChildrenEntity {

                /**
                 * Only second-level entries have an id, so a first-level group has no id to use in
                 * a request.
                 */
                private int cat_id;
                private String name;

                public int getCat_id() {
                    return cat_id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
