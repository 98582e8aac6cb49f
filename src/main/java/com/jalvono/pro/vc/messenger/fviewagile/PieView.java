package com.jalvono.pro.vc.messenger.fviewagile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pie with one slice per part, each the part's share of the total, in list order from the top.
 */
public class PieView extends View {
  private static final int[] COLORS = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFDD835,
      0xFF8E24AA, 0xFFFB8C00, 0xFF00ACC1, 0xFF6D4C41};
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();
  private long[] parts = new long[0];

  public PieView(Context context) {
    super(context);
  }

  public PieView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setParts(long[] parts) {
    this.parts = parts;
    invalidate();
  }

  /**
   * Draws nothing when there are no parts or they add up to 0. The last slice never takes the
   * first slice's colour, as the two touch.
   */
  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    long total = 0;
    for (long part : parts) {
      total += part;
    }
    if (total == 0) {
      return;
    }
    float size = Math.min(getWidth(), getHeight());
    bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2,
        (getHeight() + size) / 2);
    float start = -90;
    for (int i = 0; i < parts.length; i++) {
      float sweep = 360f * parts[i] / total;
      int colorIndex = i % COLORS.length;
      if (i > 0 && i == parts.length - 1 && colorIndex == 0) {
        colorIndex = 1;
      }
      paint.setColor(COLORS[colorIndex]);
      canvas.drawArc(bounds, start, sweep, true, paint);
      start += sweep;
    }
  }
}
