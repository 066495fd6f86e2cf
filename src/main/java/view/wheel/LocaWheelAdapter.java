package view.wheel;

/** 
 * The simple Array wheel adapter 
 * @param <T> the element type 
 */  
public class LocaWheelAdapter<T> implements WheelAdapter{  
    /** The default items length */  
    public static final int DEFAULT_LENGTH = -1;    
    // items  
    private T items[];  
    // length  
    private int length;  
    private String format;  
      
    /** 
     * Constructor 
     * @param items the items 
     * @param length the max items length 
     */  
    public LocaWheelAdapter(T[] items, int length) {  
        this.items = items;  
        this.length = length;  
    }  
      
    /** 
     * Constructor 
     * @param items the items 
     */  
    public LocaWheelAdapter(T[] items) {  
        this.items = items;  
        // Maximum length stays -1 unless the two-argument constructor is used.
        this.length = DEFAULT_LENGTH;  
    }  
  
    @Override  
    public String getItem(int index) {  
        // Out-of-range indexes yield null instead of throwing.
        if (index>=0 && index<items.length) {  
            // A null element throws NullPointerException here.
            return items[index].toString(); 
        }
        return null;  
    }  
  
    @Override  
    public int getItemsCount() {  
        // Counts every item in the array, regardless of the length limit.
        return items.length;  
    }  
  
    @Override  
    public int getMaximumLength() {  
        return length;  
    }  
  
}
