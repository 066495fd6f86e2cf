package view.wheel;

/**
 * 滚轮的数据适配器
 */
public interface WheelAdapter {

    /**
     * 获取某一项的文字
     *
     * @param index 下标
     * @return 这一项的文字，下标越界时为null
     */
    String getItem(int index);

    /**
     * 获取项的数量
     */
    int getItemsCount();

    /**
     * 获取项的最大长度，用来计算滚轮宽度；-1表示不限制
     */
    int getMaximumLength();
}
