/*
 * Progress bar that draws a white label centered over itself. setProprotion fixes the maximum at
 * 100 and sets progress to the share of exist in capacity as a whole percent. It also sets the
 * label to the exist amount followed by the unit, while setText() labels the bar with the current
 * progress instead. The unit and text size come from the unit and textsize attributes.
 */
package com.pelsalix.zn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.pelsalix.public_zn.R;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;

/*
 *@Description 有文字的进度条
 */
public class TextProgressBar extends ProgressBar{  
    private String text = "";  
    private Paint mPaint;
    
    private String unit;
  
    public TextProgressBar(Context context) {  
        super(context);  
        initText(context, null);
    }  
  
    public TextProgressBar(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        initText(context, attrs);
    }  
 
    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle); 
        initText(context, attrs);
    }  
    
    @Override
	public synchronized void setMax(int max) {
    	super.setMax(max);
    	
	}
  
    @Override  
    public synchronized void setProgress(int progress) {  
    	super.setProgress(progress);  
    }

	public synchronized void setProprotion(BigDecimal exist, BigDecimal capacity){
    	// A null amount or capacity leaves progress and label unchanged. A zero in either shows 0
    	// and empty progress, which also keeps the division below away from a zero capacity.
    	if(capacity != null && exist != null){
    		setMax(100);
    		if(capacity.compareTo(BigDecimal.ZERO) == 0 || exist.compareTo(BigDecimal.ZERO) == 0){
    			text = "0" + unit;
    			setProgress(0);
    			return;
    		}
    		// The amount is rounded half up to 5 decimals; trailing zeros are dropped, so
    		// 2.50000 shows as "2.5".
    		text = exist.setScale(5, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + unit;
    		// intValue truncates the percentage, so a quotient of 37.5 gives progress 37.
    		setProgress(Arith.div(exist.multiply(new BigDecimal(100)), capacity, 2).intValue());
    	}
    }
    
    @Override  
    protected synchronized void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        Rect rect = new Rect();  
        //对文本进行预处理，确定其尺寸  
        mPaint.getTextBounds(text, 0, text.length(), rect);  
        // getTextBounds measures from the drawing origin on the baseline, so subtracting the box's
        // center centers the glyphs: width 200 with bounds 0..60 gives x 70, and height 40 with
        // bounds -20..0 gives y 30.
        int x = (getWidth() / 2) - rect.centerX();  
        int y = (getHeight() / 2) - rect.centerY();  
        canvas.drawText(text, x, y, mPaint);  
    }  
    
    private void initText(Context context, AttributeSet attrs) {  
        //初始化画笔  
        mPaint = new Paint();  
        mPaint.setColor(Color.WHITE);  
        if(attrs != null){
        	TypedArray typedArr = context.obtainStyledAttributes(attrs,  R.styleable.TextProgressBar);
        	unit = typedArr.getString(R.styleable.TextProgressBar_unit);
        	// getDimension returns pixels, and 14 px is used when textsize is missing; without
        	// attributes the paint keeps its default size and unit stays null.
        	float textsize = typedArr.getDimension(R.styleable.TextProgressBar_textsize, 14);
        	mPaint.setTextSize(textsize); 
        	typedArr.recycle();
        }
    }
    
    public void setText(){
    	setText(getProgress());
    }
    
    private void setText(int progress) {  
        this.text = String.valueOf(progress) + unit;  
    }
    
    public String getUnit(){
    	return unit;
    }

	public void setUnit(String unit) {
		this.unit = unit;
	} 
}
