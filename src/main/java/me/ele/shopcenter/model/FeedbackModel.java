/*
 * Read-only holder for a list of feedback categories, each a FeedbackType with a number and a name
 * kept as strings. There are no setters, so the fields stay null unless filled by reflection.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class FeedbackModel {
    private List<FeedbackType> feedback_type_list;

    public List<FeedbackType> getFeedback_type_list() {
        return feedback_type_list;
    }

    public static class FeedbackType {
        private String category_num;
        private String category_name;

        public String getCategory_num() {
            return category_num;
        }

        public String getCategory_name() {
            return category_name;
        }
    }
}
