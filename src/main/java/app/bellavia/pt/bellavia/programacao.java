package app.bellavia.pt.bellavia;

import android.os.Bundle;

/**
 * The radio's schedule: like Formas, its own layout under the coloured action bar, and Up closes it.
 */
public class programacao extends Formas {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.programacao);
	}
}
