package com.brinofen.dapi.server.response;

import com.brinofen.dapi.model.CalendarData;
import java.util.List;

/**
 * Answer of api/rili/index: the month's events by day.
 */
public class ResCalendarList extends BaseResponse {

    /**
     * Null when the answer has no data; items keep the order the server sends.
     */
    private List<CalendarData> data;

    public List<CalendarData> getData() {
        return data;
    }

    public void setData(List<CalendarData> data) {
        this.data = data;
    }
}
