package zlc.season.downloadx.core

/** An empty saveName means the last segment of the url path. */
class DownloadParam(var url: String, var saveName: String, var savePath: String)
