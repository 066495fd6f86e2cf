/*
 * Serializable holder for one product comment, with every field kept as a String as received.
 */
package info;

import java.io.Serializable;

/**
 * 评论
 */
public class CommentInfo implements Serializable {

    /**
     * CommentAdapter prefixes portrait with URL_TITLE and parses evaluation as a float for the
     * rating bar, so evaluation must be numeric text.
     */
    String portrait, evaluation_time, buyer_name, comment, evaluation;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public CommentInfo() {
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getEvaluation_time() {
        return evaluation_time;
    }

    public void setEvaluation_time(String evaluation_time) {
        this.evaluation_time = evaluation_time;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }
}
