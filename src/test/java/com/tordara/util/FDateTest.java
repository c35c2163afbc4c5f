package com.tordara.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Calendar;
import org.junit.Test;

public class FDateTest {

  /** A shift of more than a year moves the date by all its months, not by 12 of them. */
  @Test
  public void addMonthsShiftsByMoreThanAYear() {
    assertEquals(new FDate(15, 7, 2021), FDate.addMonths(new FDate(15, 1, 2020), 18));
    assertEquals(new FDate(15, 1, 2020), FDate.addMonths(new FDate(15, 1, 2022), -24));
  }

  /** The current-date getters return today even when the shared calendar was last set yesterday. */
  @Test
  public void currentDateGettersReturnToday() throws Exception {
    Calendar yesterday = Calendar.getInstance();
    yesterday.add(Calendar.DAY_OF_MONTH, -1);
    Field now = FDate.class.getDeclaredField("now");
    now.setAccessible(true);
    now.set(null, yesterday);
    Calendar today = Calendar.getInstance();
    assertEquals(today.get(Calendar.DAY_OF_MONTH) + "." + (today.get(Calendar.MONTH) + 1) + "."
        + today.get(Calendar.YEAR), FDate.getCzechDate(true));
  }
}
