/*
 * Draws a whole table on this view's own canvas: an optional header row with a grey background and
 * bold text, then one row per added String array, with every row at one fixed height. The setters
 * only store what they are given. refreshTable then makes onMeasure work out the height from the
 * row count and makes onDraw paint the table again. onMeasure takes the full width it is offered,
 * and onDraw splits that width evenly among as many columns as the widest row has. onDraw draws
 * the header background first, then the cell text, then the grid lines, so the lines lie on top of
 * the text.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 带表头和网格线的表格：各列等宽，每行等高，文字居中。
 * 用法：clearTableContents() → setTextColors(...) → setHeader(...) → addContent(...)若干行 → refreshTable()。
 */
public class TableView extends View {

    private static final int LINE_COLOR = Color.parseColor("#DDDDDD");
    private static final int HEADER_BG_COLOR = Color.parseColor("#F2F2F2");
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");

    private String[] header = new String[0];
    private final List<String[]> contents = new ArrayList<String[]>();
    /** 各列文字颜色，如"#333333"；未给出的列用默认颜色 */
    private String[] textColors = new String[0];

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at 36dp when the view is built, for example 72px at density 2, and shared by the
     * header and every content row.
     */
    private final int rowHeight;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = (int) (36 * density);
        linePaint.setColor(LINE_COLOR);
        // Keeps the grid at least 1px wide, so at density 0.75 the lines are still 1px rather than
        // 0.75px.
        linePaint.setStrokeWidth(Math.max(1, density));
        bgPaint.setColor(HEADER_BG_COLOR);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 清空表头、内容和颜色，返回自身 */
    public TableView clearTableContents() {
        // Resets to empty arrays rather than null, because rowCount, columnCount and drawRow read
        // .length without checking for null.
        header = new String[0];
        contents.clear();
        textColors = new String[0];
        return this;
    }

    public void setTextColors(String[] textColors) {
        // The array is kept by reference and read only while drawing, so changes made to it show
        // up on the next draw.
        this.textColors = textColors;
    }

    public void setHeader(String... header) {
        // An empty header means no header row at all: rowCount does not count it and onDraw skips
        // its background and text.
        this.header = header;
    }

    /** 添加一行内容 */
    public void addContent(String... row) {
        // Rows may differ in length; a longer row widens the whole table, and shorter rows leave
        // their trailing cells blank.
        contents.add(row);
    }

    /** 按当前的表头和内容重新测量、绘制 */
    public void refreshTable() {
        // Both calls are needed: requestLayout because the height depends on the row count,
        // invalidate so the view repaints even when its size has not changed.
        requestLayout();
        invalidate();
    }

    private int rowCount() {
        // The header counts as a row only when it is non-empty; a 3-cell header plus 5 content
        // rows gives 6.
        return (header.length > 0 ? 1 : 0) + contents.size();
    }

    private int columnCount() {
        // Takes the largest length among the header and all rows; a 3-cell header with one 4-cell
        // row gives 4 columns, and the header's fourth cell stays empty.
        int count = header.length;
        for (String[] row : contents) {
            count = Math.max(count, row.length);
        }
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // resolveSize caps the wanted height by the parent's limit; 6 rows of 72px plus 8px top
        // and bottom padding ask for 448px.
        int height = rowCount() * rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int columns = columnCount();
        int rows = rowCount();
        // With nothing to show nothing is drawn, which also avoids dividing by zero columns below.
        if (columns == 0 || rows == 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = top + rows * rowHeight;
        // For example, a width of 1080px with no padding and 4 columns gives cells 270px wide.
        float cellWidth = (right - left) / columns;

        if (header.length > 0) {
            canvas.drawRect(left, top, right, top + rowHeight, bgPaint);
        }

        // 文字
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // fm.top is negative and fm.bottom positive, so this centres the text box in the row; with
        // rowHeight 72, top -30 and bottom 8 the baseline is at 47, and the text spans 17 to 55
        // around the middle at 36.
        float baselineOffset = (rowHeight - fm.bottom - fm.top) / 2;
        int r = 0;
        if (header.length > 0) {
            // The same paint draws the content rows, so bold is switched on only around the
            // header.
            textPaint.setFakeBoldText(true);
            // false keeps the header in the default colour even when column colours are set.
            drawRow(canvas, header, left, top, cellWidth, baselineOffset, false);
            textPaint.setFakeBoldText(false);
            r++;
        }
        for (String[] row : contents) {
            drawRow(canvas, row, left, top + r * rowHeight, cellWidth, baselineOffset, true);
            r++;
        }

        // 网格线
        for (int i = 0; i <= rows; i++) {
            float y = top + i * rowHeight;
            canvas.drawLine(left, y, right, y, linePaint);
        }
        // Vertical lines run the full table height, including past rows that have fewer cells.
        for (int i = 0; i <= columns; i++) {
            float x = left + i * cellWidth;
            canvas.drawLine(x, top, x, bottom, linePaint);
        }
    }

    private void drawRow(Canvas canvas, String[] row, float left, float rowTop, float cellWidth,
                         float baselineOffset, boolean useColumnColor) {
        for (int c = 0; c < row.length; c++) {
            int color = DEFAULT_TEXT_COLOR;
            // Colours are parsed on every draw; columns beyond the array and empty entries use the
            // default colour, and a string Color.parseColor cannot read throws
            // IllegalArgumentException during drawing.
            if (useColumnColor && c < textColors.length && !TextUtils.isEmpty(textColors[c])) {
                color = Color.parseColor(textColors[c]);
            }
            textPaint.setColor(color);
            // A null cell is drawn as blank.
            String text = row[c] == null ? "" : row[c];
            // 超出单元格宽度时截断并加省略号
            CharSequence shown = TextUtils.ellipsize(text, new TextPaint(textPaint),
                    cellWidth - 8, TextUtils.TruncateAt.END);
            // ellipsize measures with a TextPaint copy of textPaint, so the header's bold is taken
            // into account, and keeps about 4px free on each side; x is the cell centre because
            // the paint is centre-aligned.
            canvas.drawText(shown.toString(), left + c * cellWidth + cellWidth / 2, rowTop + baselineOffset, textPaint);
        }
    }
}
