/*
 * Shows a short toast centred on screen, built from the custom_toast layout with a message text
 * and an image resource. The constructors only store the context, message and image id. Each
 * showCustomAlert call inflates a fresh layout and shows a new Toast.
 */
package com.dm.library;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.sagarl1_app.R;

public class Custom_Toast {
    private String Message;
    private int image_Id;
    Context context;


    public Custom_Toast(Context context, String Message,int image_Id)
    {
        this.context=context;
        this.Message=Message;
        this.image_Id=image_Id;
    }

    /**
     * Passes 0 in place of an image resource id.
     */
    public Custom_Toast(Context context, String Message)
    {
        this(context,Message,0);
    }

    public void showCustomAlert()
    {


        LayoutInflater inflater =(LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view is attached to the toast, not to a view
        // hierarchy.
        View layout = inflater.inflate(R.layout.custom_toast,null);

        TextView text=(TextView) layout.findViewById(R.id.messageToastText);
        ImageView image=(ImageView) layout.findViewById(R.id.messageToastimage);
        text.setText(Message);
        image.setImageResource(image_Id);


        Toast toast=new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }
}
