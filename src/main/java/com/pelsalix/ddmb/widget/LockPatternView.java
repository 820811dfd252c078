/*
 * A 3x3 pattern lock driven by touch. ACTION_DOWN clears the old pattern and may start a new one,
 * ACTION_MOVE adds each newly hit cell, and ACTION_UP hands the listener a copy of the cells.
 * pattern keeps the visit order while selected mirrors membership for quick lookups, and
 * clearPattern is the only method that resets both. onDraw reads the same state to draw the
 * connecting lines, a trailing line to the finger while in progress, and enlarged dots in the
 * color of the display mode.
 */
package com.pelsalix.ddmb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 九宫格手势密码：画出3x3的点，记录手指经过的点，松手时把图案交给OnPatternListener。
 * 图案的字符串形式为依次经过的点的序号（0~8，行*3+列），例如"0124"。
 */
public class LockPatternView extends View {

    /** 显示模式：Correct为正常（蓝色），Wrong为错误（红色） */
    public enum DisplayMode {
        Correct, Wrong
    }

    /** 九宫格中的一个点，同一位置只有一个实例 */
    public static final class Cell {
        /**
         * Cells are interned here, so of() returns the same instance for a position and ==
         * comparison works. Indices outside 0..2 throw ArrayIndexOutOfBoundsException.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }
    }

    /** 手势过程的回调 */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /** 把图案字符串（如"0124"）转成点的列表；非0~8的字符被忽略 */
    public static List<Cell> stringToPattern(String string) {
        List<Cell> result = new ArrayList<Cell>();
        for (int i = 0; i < string.length(); i++) {
            // Example: "0124" gives (0,0), (0,1), (0,2), (1,1). A letter such as 'a' yields 49 and
            // is skipped.
            int index = string.charAt(i) - '0';
            if (index >= 0 && index < 9) {
                result.add(Cell.of(index / 3, index % 3));
            }
        }
        return result;
    }

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_CORRECT = Color.parseColor("#3A8EE6");
    private static final int COLOR_WRONG = Color.parseColor("#F04848");

    private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
    /**
     * Indexed [row][column] and kept in step with pattern, so a cell is never added twice.
     */
    private final boolean[][] selected = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inProgress = false;
    /**
     * -1 marks that no finger is down, which onDraw uses to skip the trailing line.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    /** 设置显示模式，Wrong时已画的图案显示为红色，直到下一次触摸 */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /** 清除已画的图案 */
    private void clearPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                selected[i][j] = false;
            }
        }
        // Clearing also drops a Wrong display, so the red state lasts only until the next
        // ACTION_DOWN or cancel.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 3 the preferred size is 720px. An exact width of 1080 with an
        // AT_MOST height of 1500 resolves to 1080 and 720, and the smaller value gives a 720
        // square.
        int min = (int) (getResources().getDisplayMetrics().density * 240);
        int w = resolveSize(min, widthMeasureSpec);
        int h = resolveSize(min, heightMeasureSpec);
        // 保持正方形
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * column + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * row + cellHeight() / 2;
    }

    /** 触摸点落在某个点的圆内时返回该点 */
    private Cell hitCell(float x, float y) {
        // The hit radius is a third of a cell, twice the selected dot's drawn radius. For example,
        // 100px cells give a 33.3px hit circle around a 16.7px dot.
        float radius = Math.min(cellWidth(), cellHeight()) / 3;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float dx = x - centerX(j);
                float dy = y - centerY(i);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(i, j);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            // 经过两点连线正中的点（如0到2经过1）也算入图案
            Cell last = pattern.get(pattern.size() - 1);
            int dr = cell.row - last.row;
            int dc = cell.column - last.column;
            // A middle cell exists only when neither step is 1, so each step is 0 or 2: 0 to 2
            // adds 1, 0 to 8 adds 4, and 0 to 7 has dc 1 and adds nothing. dr and dc are never
            // both zero, because MOVE skips selected cells.
            if (Math.abs(dr) != 1 && Math.abs(dc) != 1) {
                Cell middle = Cell.of(last.row + dr / 2, last.column + dc / 2);
                // A middle cell already in the pattern is crossed over rather than added again.
                if (!selected[middle.row][middle.column]) {
                    selected[middle.row][middle.column] = true;
                    pattern.add(middle);
                }
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (onPatternListener != null) {
            // Listeners get a read-only copy, so they cannot alter pattern, and later additions do
            // not change the list they hold.
            onPatternListener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<Cell>(pattern)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        Cell hit;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch discards the previous pattern, even when the finger lands
                // outside all cells.
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                hit = hitCell(x, y);
                // Starting outside a cell leaves inProgress false, and the first cell reached
                // during MOVE starts the pattern instead.
                if (hit != null) {
                    inProgress = true;
                    if (onPatternListener != null) {
                        onPatternListener.onPatternStart();
                    }
                    addCell(hit);
                }
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                hit = hitCell(x, y);
                // Skipping selected cells lets the finger pass back over the pattern without
                // adding repeats.
                if (hit != null && !selected[hit.row][hit.column]) {
                    if (!inProgress) {
                        inProgress = true;
                        if (onPatternListener != null) {
                            onPatternListener.onPatternStart();
                        }
                    }
                    addCell(hit);
                }
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = -1;
                touchY = -1;
                // The pattern stays on screen after release. A touch that never hit a cell reports
                // nothing.
                if (inProgress && !pattern.isEmpty()) {
                    inProgress = false;
                    if (onPatternListener != null) {
                        onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture discards the pattern and sends no onPatternDetected.
                inProgress = false;
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                return true;
        }
        // Actions not listed above, such as extra pointers, fall through to View's default
        // handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Selected dots use a sixth of the cell and unselected dots half that, and lines are a
        // third of the selected radius wide.
        float radius = Math.min(cellWidth(), cellHeight()) / 6;
        int activeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;

        // 连线
        linePaint.setColor(activeColor);
        linePaint.setStrokeWidth(radius / 3);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
        }
        // touchX >= 0 excludes the state after ACTION_UP, so no trailing line remains after
        // release.
        if (inProgress && !pattern.isEmpty() && touchX >= 0) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }

        // 九个点
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                dotPaint.setColor(selected[i][j] ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(centerX(j), centerY(i), selected[i][j] ? radius : radius / 2, dotPaint);
            }
        }
    }
}
