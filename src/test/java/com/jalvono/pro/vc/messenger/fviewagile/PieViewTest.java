/*
 * Draws PieView onto a canvas that records each drawArc call instead of painting, then checks the
 * number of slices, their sweep angles, and that touching slices get different colours.
 */
package com.jalvono.pro.vc.messenger.fviewagile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PieViewTest {
  /** Keeps the sweep and colour of every slice drawn. */
  private static class SliceCanvas extends Canvas {
    final List<Float> sweeps = new ArrayList<>();
    final List<Integer> colors = new ArrayList<>();

    @Override public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
      sweeps.add(sweep);
      colors.add(paint.getColor());
    }
  }

  /**
   * A 200 by 100 layout gives the view a size for the centred square; onDraw is called directly,
   * so no window or drawing pass is needed.
   */
  private static SliceCanvas draw(long... parts) {
    PieView pie = new PieView(RuntimeEnvironment.getApplication());
    pie.layout(0, 0, 200, 100);
    pie.setParts(parts);
    SliceCanvas canvas = new SliceCanvas();
    pie.onDraw(canvas);
    return canvas;
  }

  @Test public void drawsOneSlicePerPartAsItsShareOfTheCircle() {
    // Parts 1 and 3 total 4: 360 * 1 / 4 = 90 degrees and 360 * 3 / 4 = 270.
    SliceCanvas canvas = draw(1, 3);
    assertEquals(2, canvas.sweeps.size());
    assertEquals(90f, canvas.sweeps.get(0), 0.01f);
    assertEquals(270f, canvas.sweeps.get(1), 0.01f);
    assertNotEquals(canvas.colors.get(0), canvas.colors.get(1));
  }

  @Test public void drawsNothingForNoPartsOrOnlyZeros() {
    // Both cases total 0, and onDraw returns before drawing any arc.
    assertEquals(0, draw().sweeps.size());
    assertEquals(0, draw(0, 0).sweeps.size());
  }

  @Test public void neighbouringSlicesDifferInColourAlsoWhereTheLastMeetsTheFirst() {
    // Nine equal parts against eight colours: slice 8 would reuse colour 0 and touch slice 0, so
    // onDraw moves it to colour 1; the modulo wraps index 8 back to 0 to check that pair.
    SliceCanvas canvas = draw(1, 1, 1, 1, 1, 1, 1, 1, 1);
    for (int i = 0; i < canvas.colors.size(); i++) {
      int next = canvas.colors.get((i + 1) % canvas.colors.size());
      assertNotEquals(next, (int) canvas.colors.get(i));
    }
  }
}
