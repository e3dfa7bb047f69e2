/*
 * Shares one product as plain text through the system chooser, using the product at a fixed
 * position in the owning ProductAdapter.
 */
package app.adapters;

import android.content.Intent;
import android.os.StrictMode;
import android.view.View;

public class ShareClickListener implements View.OnClickListener {

    public final ProductAdapter owner;
    public final int position;

    public ShareClickListener(ProductAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        String shareBody;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy built with no detections enabled, replacing the process-wide policy
        // for the rest of the run.
        StrictMode.setVmPolicy(builder.build());

        // The shared text is the product name, then a fixed recommendation line, then a blank
        // line, then the product url.
        shareBody = owner.items.get(position).name + "\nI found this best Product that you can Purchase\nCheck Below Product :\n\n" + owner.items.get(position).url;

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        owner.activity.startActivity(Intent.createChooser(sharingIntent, "Share Product Via"));
    }
}
