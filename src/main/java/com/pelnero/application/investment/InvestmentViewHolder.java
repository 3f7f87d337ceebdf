/*
 * Holds the child views of one investment list row, filled in once by InvestmentAdapter when the
 * row is inflated and reused on every later bind of that row.
 */
package com.pelnero.application.investment;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelnero.application.view.WaveView;

final class InvestmentViewHolder {

    final InvestmentAdapter adapter;

     InvestmentViewHolder(InvestmentAdapter adapter) {
    	  this.adapter = adapter;
    }
    
 
    WaveView waveView;

    TextView subtitleView;//投资的状态

    TextView nameView;//项目名称

    TextView rateView;// 收益率百分比

    TextView rateLabelView;//累计年化收益率

    TextView termView;//投资 投资期限

    TextView amountView;//投资金额

    TextView statusView;//btn 投资按钮
    
    ImageView imageView;// 投资列表的 背景图标

    ImageView extraIconView;//项目的额外图标
}
