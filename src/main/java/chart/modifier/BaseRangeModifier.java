/*
 * Computes axis ranges from a chart's renderable series and stores them in two Range objects that
 * are reused between calls. attachTo takes the AxisCore and ChartSurface from a ServiceRegistry
 * and has to run before any compute method, because those methods read model without a null check.
 * Each compute method first resets its target range to NaN. It then widens the range by union over
 * every series that is bound to the model's axis id, is visible and has data, passing each bound
 * through converter. calculateYRange and updateYRange then pad a zero-width result, apply the
 * model's growBy range, and use the fallback or default range when no result was found.
 */
package chart.modifier;

import android.support.v4.media.g_2;

import app.chart.ChartGeometry;

import charting.Axis;
import chart.axes.AxisCore;
import chart.axes.AxisCollection;
import chart.collections.RenderableSeriesCollection;
import chart.convert.Converters;
import chart.convert.ValueConverter;
import chart.framework.Attachable;
import chart.range.DoubleRange;
import chart.range.Range;
import chart.series.RenderableSeries;
import chart.services.ServiceRegistry;
import chart.view.ChartSurface;

import java.util.HashMap;
import java.util.Objects;

public abstract class BaseRangeModifier
  implements Attachable {

  public AxisCore  model;
  public ChartSurface  chart;
  public boolean ready;
  /**
   * attachTo sets both flags to true; updateYRange clears NeedsRebuild once it has recomputed
   * xRange for an X axis.
   */
  public volatile boolean NeedsRebuild;
  public volatile boolean NeedsRedraw;

  /**
   * The constructor supplies these ranges and the compute methods overwrite them in place;
   * calculateYRange returns yRange itself rather than a new object.
   */
  public final Range                   yRange;
  public final Range                   xRange;
  /**
   * Turns each double bound into the Comparable that setMinMax and union take; the constructor
   * always sets Converters.DEFAULT.
   */
  public final ValueConverter converter;


  public BaseRangeModifier(DoubleRange yRange,
                           DoubleRange xRange) {
    this.yRange = yRange;
    this.xRange = xRange;
    this.converter = Converters.DEFAULT;
  }


  @Override
  public final void attachTo(ServiceRegistry ctx) {
    this.model  = (AxisCore) ctx.getService(AxisCore.class);
    this.chart = (ChartSurface) ctx.getService(ChartSurface.class);
    this.ready = true;
    this.NeedsRebuild = true;
    this.NeedsRedraw  = true;
  }


  @Override
  public final boolean isAttached() { return this.ready; }


  public void computeXRangeFromSeries(RenderableSeriesCollection rs) {
    // Resetting to NaN lets the first matching series take the setMinMax branch, and later series
    // union into it; for example, X ranges [0,10] and [5,20] give [0,20].
    this.xRange.setDoubleValues(Double.NaN, Double.NaN);

    String xAxisId = this.model.getAxisId();
    int count = rs.size();
    for (int i = 0; i < count; i += 1) {
      RenderableSeries seriesAsset = (RenderableSeries) rs.get(i);
      boolean hasMatchingAxis = Objects.equals(seriesAsset.getXAxisId(), xAxisId);
      if (hasMatchingAxis && seriesAsset.isVisible()  &&
            seriesAsset.hasData()) {
        Range rn = seriesAsset.getXRange();
        if (null != rn && rn.isDefined()) {
          Comparable min = (Comparable) this.converter.convert(rn.getMinAsDouble());
          Comparable max = (Comparable) this.converter.convert(rn.getMaxAsDouble());
          if (this.xRange.isDefined())  this.xRange.union(min, max);
          else                    this.xRange.setMinMax(min, max);
        }
      }
    }
  }


  public void computeYRangeFromSeries(RenderableSeriesCollection rs) {
    this.yRange.setDoubleValues(Double.NaN, Double.NaN);
    String yAxisId = this.model.getAxisId();
    int count = rs.size();
    for (int i = 0; i < count; i += 1) {
      RenderableSeries seriesAsset = (RenderableSeries) rs.get(i);
      if (Objects.equals(seriesAsset.getYAxisId(), yAxisId) &&
            seriesAsset.isVisible()   &&
            seriesAsset.hasData()) {
        // Uses the data series' full Y range, not a range limited by X geometry as in
        // calculateYRange.
        Range rn = seriesAsset.getDataSeries().getYRange();
        if (null != rn && rn.isDefined()) {
          Comparable min = (Comparable) this.converter.convert(rn.getMinAsDouble());
          Comparable max = (Comparable) this.converter.convert(rn.getMaxAsDouble());
          if (this.yRange.isDefined())  this.yRange.union(min, max);
          else                    this.yRange.setMinMax(min, max);
        }
      }
    }
  }


  /**
   * cache maps an X axis id to its ChartGeometry so the axis lookup can be skipped; when cache is
   * null, every series resolves its axis.
   */
  public final Range calculateYRange(HashMap cache) {
    this.yRange.setDoubleValues(Double.NaN, Double.NaN);

    if (null != this.chart &&
         !g_2.z(this.chart.getRenderableSeries())) {

      RenderableSeriesCollection rs = this.chart.getRenderableSeries();

      String  yAxisId = this.model.getAxisId();
      int count = rs.size();

      for (int i = 0; i < count; i += 1) {

        RenderableSeries series = (RenderableSeries) rs.get(i);
        boolean shouldExpand = Objects.equals(series.getYAxisId(), yAxisId);
        if (shouldExpand && series.isVisible()  &&
              series.hasData()) {
          String xAxisId = series.getXAxisId();
          ChartGeometry xid;
          if (null != cache && cache.containsKey(xAxisId))
            xid = (ChartGeometry) cache.get(xAxisId);
          else {
            // Resolution order is the cache, then the series' own X axis, then the chart's X axis
            // collection by id; if none of these finds an axis, UnsupportedOperationException is
            // thrown.
            Axis axis = series.getXAxis();
            if (null == axis) {
              AxisCollection axisCollection
                = this.chart.getXAxes();
              String seriesXAxisId = series.getXAxisId();
              axis = axisCollection.getAxisById(seriesXAxisId);
              if (null == axis) {
                String axisId  = Objects.toString(seriesXAxisId);
                throw new UnsupportedOperationException(String.format(
                  "AxisCollection.getAxisById('%s') returned no axis with ID=%s. Please check you have added an axis with this Id to the AxisCollection",
                  axisId, axisId
                ));
              }
            }
            xid = axis.getGeometry();
          }
          // A series whose axis has no geometry is skipped without widening the range.
          if (null != xid) {
            Range ret = series.computeYRange(xid);
            if (null != ret && ret.isDefined()) {
              Comparable min = (Comparable) this.converter.convert(ret.getMinAsDouble());
              Comparable max = (Comparable) this.converter.convert(ret.getMaxAsDouble());
              if (this.yRange.isDefined())  this.yRange.union(min, max);
              else                    this.yRange.setMinMax(min, max);
            }
          }
        }
      }

      // A zero-width result, such as every value being 5, is grown by 0.01 on each side so the
      // axis keeps a span.
      if (this.yRange.isZero()) {
        double p = 0.01D;
        this.yRange.growBy(p, p);
      }

      // The model's growBy min and max are cast to Double and applied after the zero-width
      // padding.
      Range override = this.model.getGrowBy();
      if (null != override)
        this.yRange.growBy((Double) override.getMin(), (Double) override.getMax());
    }

    // Also reached with no chart or no series, where yRange is still NaN; the fallback range is
    // used unless it is null or undefined, in which case the default range is used.
    if (!this.yRange.isDefined()) {
      Range range = this.model.getFallbackRange();
      if (null == range || !range.isDefined())
        range = this.model.getDefaultRange();
      this.yRange.setDoubleValues(range.getMinAsDouble(), range.getMaxAsDouble());
    }

    return this.yRange;
  }


  /**
   * Applies the same id, visibility and data filter that the range loops use.
   */
  public static boolean hasMatchingXAxis(RenderableSeries seriesAsset,
                                         String xAxisId) {
    return Objects.equals(seriesAsset.getXAxisId(), xAxisId)  &&
             seriesAsset.isVisible()    &&
             seriesAsset.hasData();
  }


  /**
   * For a non-X axis this delegates to calculateYRange without a cache. For an X axis it rebuilds
   * xRange only when NeedsRebuild or force is set, otherwise reuses the last xRange, then copies
   * that into yRange before padding.
   */
  public final void updateYRange(boolean force) {
    this.yRange.setDoubleValues(Double.NaN, Double.NaN);

    if (null != this.chart &&
        !g_2.z(this.chart.getRenderableSeries())) {

      RenderableSeriesCollection rs = this.chart.getRenderableSeries();

      if (this.model.isXAxis() == false)
        calculateYRange(null);
      else {
        if (this.NeedsRebuild || force) {
          try {
            computeXRangeFromSeries(rs);
          }
          finally {
            this.NeedsRebuild = false;
          }
        }
        this.yRange.setTo(this.xRange);

        if (this.yRange.isZero()) {
          double p = 0.01D;
          this.yRange.growBy(p, p);
        }
        Range customRange = this.model.getGrowBy();
        if (null != customRange)
          this.yRange.growBy((Double) customRange.getMin(), (Double) customRange.getMax());
      }
    }

    if (!this.yRange.isDefined()) {
      Range range = this.model.getFallbackRange();
      if (null == range || !range.isDefined())
        range = this.model.getDefaultRange();
      this.yRange.setDoubleValues(range.getMinAsDouble(), range.getMaxAsDouble());
    }
  }


  @Override
  public final void detach() {
    // Drops the service references and clears ready, so isAttached returns false until attachTo
    // runs again.
    this.model = null;
    this.chart = null;
    this.ready = false;
  }

}
