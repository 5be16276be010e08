/* The host app's stand-in for its data collection: keeps and prints every business event. */
package host;

import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.plugin.datacollection.service.EventRecordService;

import java.util.ArrayList;
import java.util.List;

public class HostEventRecorder implements EventRecordService {

    private final List<BusinessEvent> events = new ArrayList<BusinessEvent>();

    @Override
    public void addEvent(BusinessEvent event) {
        synchronized (events) {
            events.add(event);
        }
        System.out.println("event " + event.getEventName() + " " + event.getInfo());
    }

    /** The events recorded so far, in order. */
    public List<BusinessEvent> getEvents() {
        synchronized (events) {
            return new ArrayList<BusinessEvent>(events);
        }
    }
}
