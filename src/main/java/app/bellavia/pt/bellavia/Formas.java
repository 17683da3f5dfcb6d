/*
 * Activity that shows the formas layout under a coloured action bar with an up arrow; pressing up
 * just finishes it and returns to whichever screen started it.
 */
package app.bellavia.pt.bellavia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class Formas extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.formas);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#016084"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);	
	}
	@Override
	public boolean onSupportNavigateUp() {
	  finish();
	  return true;
	}
}
