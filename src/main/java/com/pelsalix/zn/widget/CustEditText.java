/*
 * Numeric input field that limits how many digits may follow the decimal point, read from the
 * decimal XML attribute (default 2, negatives raised to 0). An inner TextWatcher trims each edit.
 * Once the text needs no trimming, it hands the text to an optional CetTextWatcher set through
 * setCetTextWatcher.
 */
package com.pelsalix.zn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pelsalix.public_zn.R;

public class CustEditText extends EditText{
	public final int DEFAULT_RETAIN_DECIMAL = 2;
	private int retainDecimal = DEFAULT_RETAIN_DECIMAL;
	private CetTextWatcher cetTextWatcher;
	
	public CustEditText (Context context) {
		super(context);
		init(context, null, 0);
	}
	public CustEditText (Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}
	public CustEditText (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}
	
	public void init(Context context, AttributeSet attrs, int defStyle){
		// Replaces any inputType from XML, so the keyboard offers only digits and a dot.
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		addTextChangedListener(new CustTextWatcher());
		if(attrs != null){
			TypedArray typedArr = context.obtainStyledAttributes(attrs,  R.styleable.CustEditText);
			retainDecimal = typedArr.getInteger(R.styleable.CustEditText_decimal, DEFAULT_RETAIN_DECIMAL);
			retainDecimal = retainDecimal < 0? 0: retainDecimal;
			typedArr.recycle();
		}
	}
	
	class CustTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each delete edits s, which fires afterTextChanged again, so one call removes one
			// character and the recursion repeats until nothing needs trimming; only that final
			// pass reaches the delegate. With retainDecimal 0 and pasted "3.5", the digit goes
			// first, then the trailing dot, leaving "3".
			String temp = s.toString();
			//若输入的是 .  在前面的则删除
			if(temp.startsWith(".")){
				s.delete(0, 1);
			} else if(retainDecimal == 0 && temp.endsWith(".")){
				s.delete(temp.length()-1, temp.length());
			} else{
				//判断有没有点的位置 再判断小数位数取决于 点后面还有没有数字
				int posDot = temp.indexOf(".");
				if(posDot>0 && (temp.length() - posDot -1 > retainDecimal)){//点后面的数大于保留的位数
					// Deletes the first digit past the limit: with retainDecimal 2, "3.145" has
					// its dot at 1 and three decimals, so index 4 goes and "3.14" remains.
					s.delete(posDot + retainDecimal + 1, posDot + retainDecimal + 2);
				} else if(cetTextWatcher != null){
					cetTextWatcher.afterTextChanged(s);
				}
			}
		}
	}
	
	public void setCetTextWatcher(CetTextWatcher wathcer){
		this.cetTextWatcher = wathcer;
	}
	
	public interface CetTextWatcher{
		void afterTextChanged(Editable s);
	}
	public int getRetainDecimal() {
		return retainDecimal;
	}
	public void setRetainDecimal(int retainDecimal) {
		this.retainDecimal = retainDecimal;
	}
}
