// Stand-in replacement for EasyBLE (cn.wandersnail), written from this app's calls; not the library's code.
package cn.wandersnail.commons.poster;

/** The thread an observer method runs on: MAIN is the main looper, BACKGROUND the thread that reports the event. */
public enum ThreadMode {
    MAIN,
    BACKGROUND
}
