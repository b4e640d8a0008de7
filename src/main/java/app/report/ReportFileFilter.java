package app.report;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A {@link FilenameFilter} that delegates to one of two Crashlytics report persistence checks,
 * chosen by the filter type.
 *
 */
public final class ReportFileFilter implements FilenameFilter {

  public final int filterType;

  public ReportFileFilter(int filterType) {
    this.filterType = filterType;
  }

  @Override
  public boolean accept(File dir, String filename) {
    // Only type 0 uses b; every other value, negatives included, falls through to d, so there is
    // no invalid type.
    switch (this.filterType) {
      case 0:
        return CrashlyticsReportPersistence.b(dir, filename);
      default:
        return CrashlyticsReportPersistence.d(dir, filename);
    }
  };

}
