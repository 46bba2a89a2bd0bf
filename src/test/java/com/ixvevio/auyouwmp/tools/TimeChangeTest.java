package com.ixvevio.auyouwmp.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeChangeTest {

  @Test
  public void sizesSwitchToMegabytesAtOneMegabyte() {
    assertEquals("1023.00KB", TimeChange.bytes2kb(1023 * 1024));
    assertEquals("1.50MB", TimeChange.bytes2kb(3 * 512 * 1024));
  }

  @Test
  public void trackLengthsGainHoursOnlyFromAnHourAndRecordingTimesAlwaysShowThem() {
    assertEquals("03:25", TimeChange.setTime(205_999));
    assertEquals("1:00:05", TimeChange.setTime(3_605_000));
    assertEquals("00:03:25", TimeChange.long2String(205_000));
  }
}
