/*
 * Holds one price snapshot: the open, high, low, close, last and nominal prices start as NaN until
 * set, and m_time starts from f_2.a() or is copied from a given Date. Equality and hashing use
 * only m_id and the time; m_id is final at Integer.MIN_VALUE, so two snapshots with the same time
 * are equal whatever their prices.
 */
package model.quote;

import android.support.v4.media.f_2;

import java.util.Date;
import java.util.Locale;

public final class PriceSnapshot {

  public final Date   m_time   = f_2.a();
  public       double m_open   = Double.NaN;
  public       double m_high   = Double.NaN;
  public       double m_low    = Double.NaN;
  public       double m_close  = Double.NaN;
  public       double m_last   = Double.NaN;
  public       double m_nominal= Double.NaN;
  public final int    m_id     = Integer.MIN_VALUE;


  public PriceSnapshot() {  }


  public PriceSnapshot(Date d) {
    // Copies the millisecond value into the snapshot's own Date rather than keeping d.
    m_time.setTime(d.getTime());
  }


  @Override
  public final boolean equals(Object o) {
    if (null != o &&
          o instanceof PriceSnapshot) {
      PriceSnapshot ps = (PriceSnapshot) o;
      if (this.m_id == ps.m_id && this.m_time.compareTo(ps.m_time) == 0) return true;
    }
    return false;
  }


  @Override
  public final int hashCode() {
    return String.format(Locale.US, "%d", this.m_id).hashCode() ^
             this.m_time.hashCode();
  }

}
