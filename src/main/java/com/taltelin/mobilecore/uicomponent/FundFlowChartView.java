/*
 * Draws a dual-axis chart on a Canvas: a filled turnover area, fund-flow bands colored by sign, a
 * price polyline, a dashed grid and labels, with fund amounts on the left axis and prices on the
 * right. setDataContext subscribes the view to a FundFlowData source for the fields in layers and
 * posts an update task. onDraw reads that data, or an empty FundFlowData when none is set, and
 * first derives pointSpacing, gridStep, plotHeight and zeroLineY from the view size. Every later
 * drawing step and valueToY use those values, so valueToY reflects the most recent draw.
 */
package com.taltelin.mobilecore.uicomponent;

import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.ui.update.UiUpdateTask;

import java.util.ArrayList;

import app.listeners.StyleableIds;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.chart.AxisLabel;
import app.chart.FundFlowData;

import app.model.OrderField;

// 双轴,专用于分价资金图
public class FundFlowChartView extends View implements DataListener {
    public static final DashPathEffect dashEffect;

    /**
     * Stroke widths are converted from dp once, when the class is loaded.
     */
    public static final float barWidth       = 1f * UiUtils.dpToPx(1);
    public static final float lineWidth      = 1f * UiUtils.dpToPx(3);
    public static final float turnoverWidth  = 1f * UiUtils.dpToPx(1);

    /**
     * The list is static, so all instances share it; each constructor clears it and refills it
     * with the same four fields, and setDataContext passes it to addListener.
     */
    public static final ArrayList<OrderField> layers = new ArrayList<>();

    static {
        float[] intervals = new float[] {5, 5, 5, 5};                        // 虚线,每段线长5,空隙5
        dashEffect = new DashPathEffect(intervals, 1f);                  // 相位偏移
    }

    public final FundFlowChartView self = this;

    /**
     * Stays null until setDataContext attaches a source; onDraw then draws an empty chart with
     * only the axes, grid and 0 labels.
     */
    public FundFlowData data = null;

    public final Paint paint = new Paint();
    public final Path path = new Path();

    /**
     * Re-entrancy guard: onDraw sets it on entry and clears it at the end, so a nested onDraw call
     * made while drawing returns without painting.
     */
    public boolean drawing = false;

    public int pointSpacing;    // 两个点的间隔
    public int gridStep;        // 网格步长
    public int plotWidth;
    public int plotHeight;      // 绘图区高度
    /**
     * Equals paddingTop + 3 * gridStep: the fund axis has three grid steps above zero, and the
     * price axis maps lowPrice to this line.
     */
    public int zeroLineY;       // 0线位置
    /**
     * Half the height of the band below the zero line; places the minFund / 2 and minFund labels.
     */
    public int labelOffsetY;

    public int labelColor;   // 默认Color.WHITE
    public int fundInColor;  // 默认Color.GREEN
    public int fundOutColor; // 默认Color.RED
    public int turnoverColor;// 默认Color.Blue
    public int priceColor;   // 默认Color.YELLOW

    // 内边距
    public int paddingTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;

    public int labelTextSize;    // 默认14
    public int labelOffsetX;     // 默认15
    public int tickLength;       // 默认5

    /**
     * Colors come from the layout attributes, with the listed defaults, only when attrs is
     * non-null; otherwise the color fields keep Java's default 0. paddingBottom is tickLength +
     * labelTextSize, which leaves room for the x-axis ticks and their labels under the plot. The
     * 70 dp left and 45 dp right paddings hold the fund and price labels.
     */
    public FundFlowChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 样式
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.FundFlowChartView);

            this.labelColor = typedArray.getColor(StyleableIds.FundFlowChartView_labelColor, Color.WHITE);
            this.fundInColor = typedArray.getColor(StyleableIds.FundFlowChartView_fundInColor, Color.GREEN);
            this.fundOutColor = typedArray.getColor(StyleableIds.FundFlowChartView_fundOutColor, Color.RED);
            this.turnoverColor = typedArray.getColor(StyleableIds.FundFlowChartView_turnoverColor, Color.BLUE);
            this.priceColor = typedArray.getColor(StyleableIds.FundFlowChartView_priceColor, Color.YELLOW);

            // The Android API requires a TypedArray to be recycled once its values are read.
            typedArray.recycle();
        }

        this.labelTextSize = UiUtils.dpToPx(14);
        this.labelOffsetX  = UiUtils.dpToPx(15);
        this.tickLength    = UiUtils.dpToPx(5);

        this.paddingTop    = UiUtils.dpToPx(5);
        this.paddingBottom = tickLength + labelTextSize;
        this.paddingLeft   = UiUtils.dpToPx(70);
        this.paddingRight  = UiUtils.dpToPx(45);

        paint.setPathEffect(null);
        paint.setAntiAlias(true);

        layers.clear();
        layers.add(OrderField.XLabels);
        layers.add(OrderField.TurnoverPoints);
        layers.add(OrderField.PricePoints);
        layers.add(OrderField.FundFlowPoints);
    }

    /**
     * Resets the shared paint for the next drawing step: width, color, fill or stroke style and
     * optional dash effect. Text size and alignment are left unchanged, so text settings from an
     * earlier step carry over.
     */
    public final void configurePaint(float width, int color, DashPathEffect effect, Paint.Style style) {
        paint.setPathEffect(null);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStyle(style);
        paint.setPathEffect(effect);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawing) {
            return;
        }

        drawing = true;

        // With no data, layout runs on an empty FundFlowData, so the size and range checks below
        // still work.
        FundFlowData dataContext = (data != null) ? data : new FundFlowData();

        // 区块
        plotHeight = getHeight() - paddingBottom - paddingTop; // 去除上下边距剩余的高度(可以从绘图区顶部到0轴的高度)
        plotWidth = getWidth() - paddingLeft - paddingRight;

        // One horizontal slot per turnover point, or 30 slots when there are none. Example: a 300
        // px plot with 30 points gives 10 px spacing, and plotWidth is trimmed to 29 * 10 = 290 so
        // the right edge falls on the last point.
        pointSpacing = plotWidth/ ((dataContext.turnoverPoints.size() > 0) ? dataContext.turnoverPoints.size() : 30); // 使用实际数据点计算间距
        plotWidth = (((dataContext.turnoverPoints.size() > 0) ? dataContext.turnoverPoints.size() : 30) - 1) * pointSpacing; // 宽度对齐到最后一个点

        // 计算0的位置
        if (!Double.isNaN(dataContext.maxFund) && !Double.isNaN(dataContext.minFund)
                && dataContext.minFund < 0 && dataContext.maxFund > 0) {
            // When funds lie on both sides of zero, tmp becomes the lower bound: minFund, or one
            // third of maxFund below zero if that reaches further down. The band under zero is
            // therefore about one grid step or more, and the height is scaled so three steps cover
            // maxFund. Example with height 200: max 300 and min -50 give tmp = -100 and gridStep =
            // 200 / 400 * 100 = 50, which leaves 50 px below zero. With min -200, gridStep is 40
            // and 80 px lie below zero.
            double tmp = dataContext.maxFund / 3;
            if (tmp > dataContext.minFund * -1) {
                tmp *= -1;
            } else {
                tmp = dataContext.minFund;
            }

            gridStep  = (int)((plotHeight / (dataContext.maxFund - tmp)) * dataContext.maxFund / 3); // 步长，根据最大值和最小值计算
            plotHeight= (int)((3*gridStep) / dataContext.maxFund * (dataContext.maxFund - tmp)); // 重新计算plotHeight
        } else {
            // No negative band is reserved here, so zero sits at the bottom. Integer division can
            // trim up to 2 px from the height.
            gridStep  = plotHeight / 3; // 步长，根据最大值和最小值计算
            plotHeight= 3 * gridStep; // 重新计算plotHeight
        }

        zeroLineY  = paddingTop + 3 * gridStep;
        // Example: (200 - 150) / 2 = 25 px for the first case above; 0 when zero is at the bottom.
        labelOffsetY = (paddingTop + plotHeight - zeroLineY)/2;

        /***************************************************
         ** 1.日换手量绘图
         **************************************************/
        int startX = paddingLeft;
        // Turnover is drawn as a filled polygon. Its values are percentages of the three-step span
        // above zero, so 100 reaches paddingTop.
        configurePaint(turnoverWidth, turnoverColor, null, Paint.Style.FILL);

        dataContext = (data != null) ? data : new FundFlowData();
        ArrayList<Integer> turnoverList = new ArrayList<>(dataContext.turnoverPoints);

        if (turnoverList.size() > 0) {
            // Integer arithmetic: a value of 50 with gridStep 50 lands 50 * 150 / 100 = 75 px
            // above the zero line.
            path.moveTo(startX, paddingTop+ 3*gridStep-turnoverList.get(0) * 3*gridStep/100);
            // 画折线
            for(int i=1;i<turnoverList.size();i++) {
                startX += pointSpacing;
                path.lineTo(startX, paddingTop+ 3*gridStep-turnoverList.get(i) * 3*gridStep/100);
            }

            // Dropping to the zero line and back to paddingLeft closes the polyline into an area
            // filled with turnoverColor.
            path.lineTo(startX, paddingTop+3*gridStep); // 绘制至x轴
            path.lineTo(paddingLeft, paddingTop+3*gridStep); // 绘制至y轴
            path.close();

            canvas.drawPath(path, paint);
        }

        /***************************************************
         ** 2.分价资金图绘图
         **************************************************/
        configurePaint(barWidth, fundOutColor, null, Paint.Style.FILL);

        // Same value as zeroLineY. Screen y above it means inflow and is filled with fundInColor;
        // below it means outflow.
        int zeroPoint = paddingTop + 3 * gridStep;

        int barPointX = paddingLeft;      // 起始x坐标

        dataContext = (data != null) ? data : new FundFlowData();
        // The loop works on a copy of the list. Values above 127 are read as signed bytes, so 200
        // becomes -56. Like turnover they are percentages of the three-step span, so negative
        // values reach below zero.
        ArrayList<Integer> fundFlowList = new ArrayList<>(dataContext.fundFlowPoints); // 资金点，大于127的值按负数处理

        if (fundFlowList.size() > 0) {
            int fundInit = fundFlowList.get(0).intValue();
            if (fundInit > 127)
                fundInit = fundInit - 256;
            int prevTop = paddingTop + 3 * gridStep - fundInit * 3 * gridStep / 100;    // y坐标随资金值的变化而反向变化,3*gridStep反映了坐标轴值的一个跨度为最大最小之间的距离
            // Each pair of neighbouring points becomes one filled shape between the segment and
            // the zero line. barPointX advances one pointSpacing per segment, so segment i spans
            // paddingLeft + (i-1) * spacing to paddingLeft + i * spacing.
            for (int i = 1; i < fundFlowList.size(); i++)                                                    // y坐标相对于原点的偏移也因此需要适当得放大(3*gridStep/100)得大小

            {
                path.reset();
                path.moveTo(barPointX, prevTop);

                int fundVal = fundFlowList.get(i).intValue();
                if (fundVal > 127)
                    fundVal = fundVal - 256;
                int currTop = paddingTop + 3 * gridStep - fundVal * 3 * gridStep / 100;    //负轴另算,可以通过减去0线以下的值来得到0以下的部分

                // 零点交叉处多画一个三角
                if ((prevTop < zeroPoint && currTop > zeroPoint)
                        || (prevTop > zeroPoint && currTop < zeroPoint)) {
                    int cross;  // 交叉点x坐标
                    if (prevTop < zeroPoint) {
                        // Linear interpolation of where the segment meets zero. Example: prevTop
                        // 30 px above zero, currTop 10 px below and spacing 10 give cross =
                        // barPointX + 30 * 10 / 40 = barPointX + 7. The part before cross is
                        // filled as a triangle in the first color; the rest starts a new path in
                        // the other color, which the close after the if chain finishes.
                        cross = barPointX + (zeroPoint - prevTop) * pointSpacing / (currTop - prevTop); // 根据差值百分比获取交叉点x坐标
                        // 到0轴前为流入
                        paint.setColor(fundInColor);

                        path.lineTo(cross, zeroPoint);
                        path.lineTo(barPointX, zeroPoint); // 绘制至y轴的上一个点
                        path.close();
                        canvas.drawPath(path, paint);

                        // 过零轴后为流出
                        paint.setColor(fundOutColor);

                        path.reset();
                        path.moveTo(cross, zeroPoint);
                        barPointX += pointSpacing;
                        path.lineTo(barPointX, zeroPoint);       // 到x轴
                        path.lineTo(barPointX, currTop);         // 到当前点
                    } else {
                        // Mirror case, where the previous point is below zero; the divisor prevTop
                        // - currTop stays positive.
                        cross = barPointX + ((prevTop - zeroPoint)*pointSpacing)/(prevTop - currTop); // 根据差值百分比获取交叉点x坐标
                        // 到0轴前为流出
                        paint.setColor(fundOutColor);

                        path.lineTo(cross, zeroPoint);
                        path.lineTo(barPointX, zeroPoint); // 绘制至y轴的上一个点
                        path.close();
                        canvas.drawPath(path, paint);

                        // 过零轴后为流入
                        paint.setColor(fundInColor);

                        path.reset();
                        path.moveTo(cross, zeroPoint);
                        barPointX += pointSpacing;
                        path.lineTo(barPointX, zeroPoint);       // 到x轴
                        path.lineTo(barPointX, currTop);         // 到当前点
                    }
                }else if(prevTop <= zeroPoint && currTop <= zeroPoint){      // 上一个点和当前点都在0轴上,一个矩形代表
                    // Both points are on or above zero, where smaller y is higher on screen, so
                    // one trapezoid down to zero is filled as inflow. A point exactly on zero also
                    // lands here.
                    paint.setColor(fundInColor);

                    barPointX += pointSpacing;
                    path.lineTo(barPointX, currTop);         // 到currPoint
                    path.lineTo(barPointX, zeroPoint);       // 到x轴
                    // paddingLeft + (i-1) * pointSpacing is barPointX before it advanced, the left
                    // edge of this segment.
                    path.lineTo(paddingLeft+(i-1)*pointSpacing, zeroPoint); // 到起点
                }else if(prevTop >= zeroPoint && currTop >= zeroPoint){      // 上一个点和当前点都在0轴下,一个矩形代表
                    paint.setColor(fundOutColor);

                    barPointX += pointSpacing;
                    path.lineTo(barPointX, currTop);         // 到currPoint
                    path.lineTo(barPointX, zeroPoint);       // 到x轴
                    path.lineTo(paddingLeft+(i-1)*pointSpacing, zeroPoint); // 到起点
                }
                // Closes whichever shape the branch built, including the second half of a
                // crossing.
                path.close(); // y轴起点
                canvas.drawPath(path, paint);

                prevTop = currTop;         //更新
            }
        }

        /***************************************************
         ** 3.价格线绘图
         **************************************************/
        configurePaint(lineWidth, priceColor, null, Paint.Style.STROKE);

        int posY;                          // 上一个有效点的y坐标
        int endX;                          // 结束x坐标
        boolean start = true;              // 第一个price值设置为起点
        // Starting one slot left of paddingLeft is needed because each price is drawn at endX, so
        // the i-th price lands at paddingLeft + i * pointSpacing, aligned with the turnover and
        // fund points.
        int posX = paddingLeft-pointSpacing;  // 初始x偏移一个点间距
        int lastX = posX;                  // 上一个有效点的结束x坐标
        posY = zeroPoint;                  // 初始y为0那根线上～

        dataContext = (data != null) ? data : new FundFlowData();
        ArrayList<Integer> priceList = new ArrayList<>(dataContext.pricePoints);

        // Non-positive prices are gaps: x still advances, nothing is drawn and posY keeps the last
        // valid level. The first valid price only sets the start point; later prices draw a
        // diagonal from the previous level, and after a gap a flat line bridges from lastX.
        // Example with spacing 10 and prices 40, 50, 0, 60: the first price sets the start at
        // paddingLeft and the second draws to +10. The 0 is skipped, and the 60 draws flat from
        // +10 to +20, then a diagonal to +30.
        for(Integer p : priceList){
            endX = posX + pointSpacing;
            int height = (p * 3 * gridStep) / 100;
            if(p > 0){
                if(!start && posX!=lastX)
                    canvas.drawLine(lastX, posY, posX, posY, paint);  // 补齐与上一个有效点之间的水平线
                if(posY!=zeroPoint || !start){
                    canvas.drawLine(posX, posY, endX, zeroPoint - height, paint);
                    start = false;
                }
                posY = zeroPoint - height;
                lastX = endX;
            }
            posX = endX;
        }

        dataContext = (data != null) ? data : new FundFlowData();

        /***************************************************
         ** 4.网格与坐标系绘图
         **************************************************/
        // 辅助线
        configurePaint(0.5f, labelColor, dashEffect, Paint.Style.STROKE);
        final int indentLength = paddingLeft + plotWidth;

        int parity = paddingTop;

        path.reset();

        // Dashed lines at paddingTop, +gridStep and +2 * gridStep. The zero line is drawn solid
        // below, and one more dashed line halves the band under zero.
        for (int k = 0; k < 3; k++) {                                      // 每个网格步长画一条横线
            path.moveTo(paddingLeft, parity);
            path.lineTo(indentLength, parity);

            parity += gridStep;
        }

        int dividePoint = (paddingTop + plotHeight - zeroPoint)/2 + zeroPoint;  // 0点到底部分为两半
        path.moveTo(paddingLeft, dividePoint);
        path.lineTo(indentLength, dividePoint);

        canvas.drawPath(path, paint); // 绘出网格

        // 绘制坐标系轴线
        configurePaint(1.0f, labelColor, null, Paint.Style.STROKE);


        // The left and right edges sit 1 px outside the plot, then come the zero line and the
        // bottom edge.
        canvas.drawLine(paddingLeft-1, paddingTop, paddingLeft-1, paddingTop+plotHeight, paint);
        canvas.drawLine(paddingLeft+plotWidth+1, paddingTop, paddingLeft+plotWidth+1, paddingTop+plotHeight, paint);
        canvas.drawLine(paddingLeft-1, zeroLineY, paddingLeft+plotWidth+1, zeroLineY, paint);

        canvas.drawLine(paddingLeft-1, paddingTop+plotHeight, indentLength, paddingTop+plotHeight, paint); // y轴下移一个像素与x轴相接

        // 绘制数据值
        configurePaint(1.0f, labelColor, null, Paint.Style.FILL);

        // 流入资金轴上值(左)
        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Paint.Align.RIGHT);

        // Half the text size shifts each baseline down so a label sits roughly centred on its grid
        // line.
        int textParity = labelTextSize /2; // 上下居中偏移
        int textX = paddingLeft - tickLength;

        // Fund labels are drawn only when both extremes are real and non-zero. maxFund and its two
        // thirds and one third go on the upper lines, and minFund / 2 and minFund go at the middle
        // and bottom of the lower band. The 0 label is drawn in every case.
        if (data == null || Double.isNaN(data.maxFund) || data.maxFund == 0 || Double.isNaN(data.minFund) || data.minFund == 0) {
        }else {
            double tmp = data.maxFund/3;

            canvas.drawText(ValueFormatter.formatDefaultValue(FormatType.Volume, data.maxFund), textX, (paddingTop + textParity), paint);
            canvas.drawText(ValueFormatter.formatDefaultValue(FormatType.Volume, tmp*2), textX, (paddingTop + gridStep + textParity), paint);
            canvas.drawText(ValueFormatter.formatDefaultValue(FormatType.Volume, tmp), textX, (paddingTop + gridStep*2 + textParity), paint);
            canvas.drawText(ValueFormatter.formatDefaultValue(FormatType.Volume, data.minFund/2), textX, (zeroPoint + textParity + labelOffsetY), paint);
            canvas.drawText(ValueFormatter.formatDefaultValue(FormatType.Volume, data.minFund), textX, (zeroPoint + textParity + labelOffsetY*2), paint);
        }
        canvas.drawText("0", textX, (zeroPoint + tickLength / 2), paint); // 0轴上值

        // 价格轴上值(右)
        configurePaint(1.0f, labelColor, null, Paint.Style.FILL);
        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Paint.Align.LEFT);

        textX = paddingLeft+plotWidth + tickLength;
        int highLinepo = 0, lowLinepo = 0;

        textParity = labelTextSize / 2;

        // Price axis: highPrice sits at paddingTop and lowPrice at the zero line, matching
        // valueToY. Without valid positive prices, only 0 is drawn at zero.
        if (data == null || Double.isNaN(data.highPrice) || data.highPrice <= 0 || Double.isNaN(data.lowPrice) || data.lowPrice <= 0) {
            canvas.drawText("0", textX, (zeroPoint + tickLength / 2), paint); // 0轴上值
        }else {
            if(data.highPrice > data.lowPrice) {
                canvas.drawText(ValueFormatter.formatDefaultValue(FormatType.Nominal, data.highPrice), textX, (paddingTop + textParity), paint);

                // The average label needs priceLineCount set and above 1 and a positive
                // averagePrice; otherwise highLinepo stays 0, which later means no line.
                if (data.priceLineCount != Integer.MIN_VALUE && data.priceLineCount > 1
                        && !Double.isNaN(data.averagePrice) && data.averagePrice > 0) {
                    // 绘制平均线
                    highLinepo = this.valueToY(data.averagePrice);
                    canvas.drawText(ValueFormatter.formatDefaultValue(FormatType.Nominal, data.averagePrice), textX, (highLinepo + textParity), paint);

                    // The secondary level also needs the range midpoint to differ from the
                    // average, priceLineCount from 2 to 7 and a positive secondaryPrice.
                    if ((data.highPrice + data.lowPrice) / 2 - data.averagePrice != 0 && data.priceLineCount < 8 && data.priceLineCount >= 2
                            && !Double.isNaN(data.secondaryPrice) && data.secondaryPrice > 0) {
                        lowLinepo = this.valueToY(data.secondaryPrice);
                        canvas.drawText(ValueFormatter.formatDefaultValue(FormatType.Nominal, data.secondaryPrice), textX, (lowLinepo + textParity), paint);
                    }
                }
            }

            // 最低点
            canvas.drawText(ValueFormatter.formatDefaultValue(FormatType.Nominal, data.lowPrice), textX, (zeroPoint + tickLength / 2), paint);

            // 画理论均线
            configurePaint(0.5f, labelColor, dashEffect, Paint.Style.STROKE);

            // Dashed reference lines across the plot at the average and secondary levels found
            // above.
            if (highLinepo != 0) { // 理论均线有值
                path.reset();
                path.moveTo(paddingLeft, highLinepo);
                path.lineTo(paddingLeft + plotWidth, highLinepo);

                canvas.drawPath(path, paint); // 绘出线
            }
            if (lowLinepo != 0) {
                path.reset();
                path.moveTo(paddingLeft, lowLinepo);
                path.lineTo(paddingLeft + plotWidth, lowLinepo);

                canvas.drawPath(path, paint); // 绘出线
            }
        }

        // x轴上值
        configurePaint(1.0f, labelColor, null, Paint.Style.FILL);
        // Text alignment is still LEFT from the price labels, because configurePaint leaves it
        // unchanged, so each x label starts labelOffsetX left of its tick.
        paint.setTextSize(labelTextSize);
        posY = paddingTop + plotHeight;

        dataContext = (data != null) ? data : new FundFlowData(); // 直接新建一个默认的data以免空指针
        ArrayList<AxisLabel> labelList = new ArrayList<>(dataContext.xLabels);
        for(AxisLabel label : labelList){
            // Labels are placed by point index: index 0 is at paddingLeft and index k is k slots
            // to the right.
            int po = paddingLeft + label.index * pointSpacing;
            path.moveTo(po, posY);
            canvas.drawLine(po, posY, po, posY + tickLength, paint); // 画刻度线
            canvas.drawText(label.text, po - labelOffsetX, posY + tickLength + labelTextSize, paint);
        }

        drawing = false;
    }

    public void setLabelColor(int labelColor){
        this.labelColor = labelColor;
    }

    /**
     * Maps a price linearly onto the band from paddingTop (highPrice) to zeroLineY (lowPrice).
     * Example: high 12, low 10 and a 150 px band put 11 at paddingTop + 75. Returns 0 when the
     * value or the range is missing or non-positive. onDraw reads 0 as no line and calls this only
     * when highPrice exceeds lowPrice.
     */
    public final int valueToY(double value){
        if( Double.isNaN(value) || data == null || Double.isNaN(data.highPrice) || data.highPrice <= 0 || Double.isNaN(data.lowPrice) || data.lowPrice <= 0){
            return 0;
        }

        return (int)(paddingTop + (data.highPrice - value) * ((zeroLineY-paddingTop) / (data.highPrice - data.lowPrice)));
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField fieldType) {
        // Sources that are not FundFlowData, null included, and OrderField.None return at once.
        if (!(source instanceof FundFlowData))
            return;

        FundFlowData dataContext = (FundFlowData) source;
        if (dataContext == null)
            return;

        if (fieldType == OrderField.None)
            return;

        switch (fieldType){
            case PricePoints:
                break;

            case FundFlowPoints:

                break;

            default:
                break;
        }
    }

    /**
     * Detaches from the previous source before attaching, so the view listens to at most one
     * FundFlowData at a time; passing null only detaches. The subscription uses the shared layers
     * list, and a UiUpdateTask for this view is posted through UiUtils.runOnUiThread.
     */
    public void setDataContext(FundFlowData dataSource) {
        if (data != null) {
            data.removeListener(this);
            data = null;
        }

        if (dataSource != null) {
            data = dataSource;

            data.addListener(this, layers);
        }

        // 刷新
        UiUpdateTask updateTask = new UiUpdateTask(20, this);
        UiUtils.runOnUiThread(updateTask);
    }
}
