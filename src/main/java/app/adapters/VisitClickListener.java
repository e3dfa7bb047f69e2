/*
 * Opens one product's url, read from the owning ProductAdapter at a fixed position, with an
 * ACTION_VIEW intent started from that adapter's activity.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class VisitClickListener implements View.OnClickListener {

    public final ProductAdapter owner;
    public final int position;

    public VisitClickListener(ProductAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        //creating Uri object from string

        Uri webpage = Uri.parse(owner.items.get(position).url);

        // ACTION_VIEW on the parsed url leaves the choice of app that handles it to the system.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, webpage);
        owner.activity.startActivity(browserIntent);

    }
}
