package app.tracking.session;

import android.view.View;

/**
 * A view whose impressions are tracked, under an id, with the publisher that receives its trees.
 */
public class TrackedView {
    public interface Publisher {
        void publishTracked(String json, double time);

        void publishSent(String json, double time);
    }

    public final String id;
    public final View view;
    public final Publisher publisher;

    public TrackedView(String id, View view, Publisher publisher) {
        this.id = id;
        this.view = view;
        this.publisher = publisher;
    }

    public String getId() {
        return id;
    }

    public View getView() {
        return view;
    }

    public Publisher getPublisher() {
        return publisher;
    }
}
