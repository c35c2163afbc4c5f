package com.tordara.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FDateTest {

  /** A shift of more than a year moves the date by all its months, not by 12 of them. */
  @Test
  public void addMonthsShiftsByMoreThanAYear() {
    assertEquals(new FDate(15, 7, 2021), FDate.addMonths(new FDate(15, 1, 2020), 18));
    assertEquals(new FDate(15, 1, 2020), FDate.addMonths(new FDate(15, 1, 2022), -24));
  }
}
