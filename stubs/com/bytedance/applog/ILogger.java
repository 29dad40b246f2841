// Stand-in for Ranger AppLog's logger interface (com.bytedance.applog), which no registry serves.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
