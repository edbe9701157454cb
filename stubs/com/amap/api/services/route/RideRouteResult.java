// Stand-in for AMap search SDK's RideRouteResult (SDK not served): only named by RouteSearch.OnRouteSearchListener; the stand-in plans walking routes only.
package com.amap.api.services.route;

public class RideRouteResult {
}
