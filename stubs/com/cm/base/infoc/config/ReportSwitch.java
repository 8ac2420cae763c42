// Stand-in for the analytics SDK's report switch (com.cm.base.infoc.config.ReportSwitch).
package com.cm.base.infoc.config;

/**
 * Whether InfocClient takes reports.
 */
public enum ReportSwitch {
    OPEN, CLOSED
}
