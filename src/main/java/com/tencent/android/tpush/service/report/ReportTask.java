/*
 * Runs one report request when executed, passing the stored context to the manager's send method
 * that matches the report type fixed at construction.
 */
package com.tencent.android.tpush.service.report;

import android.content.Context;
import com.tencent.android.tpush.logging.Logger;

class ReportTask implements Runnable
{
  final MessageManager manager;
  Context context;
  int reportType;
  
  public ReportTask(MessageManager manager, Context context, int reportType)
  {
    this.manager = manager;
    this.context = context;
    this.reportType = reportType;
  }
  
  @Override
  public void run()
  {
    // reportType picks which kind of report the manager sends
    switch (this.reportType)
    {
    case 1: 
      this.manager.sendReport(this.context, null);
      break;
    case 2: 
      this.manager.sendReportById(this.context, -1L);
      break;
    // Any type other than 1 or 2 sends nothing and only logs an error.
    default: 
      Logger.error("MessageManager", "unknown report type");
    }
  }
}
