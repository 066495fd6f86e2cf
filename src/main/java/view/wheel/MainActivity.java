/*
 * Activity that, on creation, only shows the activity_confirm_order layout; it keeps no state and
 * handles no input.
 */
package view.wheel;

import android.app.Activity;
import android.os.Bundle;

import com.renlerio.cn.ajdd.R;

public class MainActivity extends Activity   
{  
   
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_confirm_order);  
    } 

}
