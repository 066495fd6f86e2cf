/*
 * Serializable holder of a string id and value and a list of its own type, so instances nest into
 * a tree; setters store whatever they get, null included.
 */
package info;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类
 */
public class GoodsClassInfo implements Serializable {

    /**
     * children holds the child categories; it is null for a child itself.
     */
    String id, value;
    List<GoodsClassInfo> children;

    public GoodsClassInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<GoodsClassInfo> getChildren() {
        return children;
    }

    public void setChildren(List<GoodsClassInfo> children) {
        this.children = children;
    }
}
