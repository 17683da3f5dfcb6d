package app.bellavia.pt.bellavia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Main screen: a navigation drawer lists the sections, and the chosen one is shown in the
 * container; Rádio opens the Radio screen.
 */
public class MainActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {
	DrawerLayout drawer;
	ListView sections;
	ActionBarDrawerToggle toggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		sections = (ListView) findViewById(R.id.navigation_drawer);
		sections.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.sections)));
		sections.setOnItemClickListener(this);
		toggle = new ActionBarDrawerToggle(this, drawer, R.string.app_name, R.string.app_name);
		drawer.addDrawerListener(toggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (savedInstanceState == null) {
			// The first section is shown, with the drawer open so that the sections can be seen.
			onItemClick(sections, null, 0, 0);
			drawer.openDrawer(sections);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		toggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		drawer.closeDrawer(sections);
		Fragment fragment;
		switch (position) {
		case 0:
			fragment = Ajude.newInstance(position + 1);
			break;
		case 1:
			fragment = Contato.newInstance(position + 1);
			break;
		case 2:
			fragment = Loja.newInstance(position + 1);
			break;
		default:
			startActivity(new Intent(this, Radio.class));
			return;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	/** Sets the title to the name of the section with this number, counted from 1. */
	public void onSectionAttached(int number) {
		getSupportActionBar().setTitle(getResources().getStringArray(R.array.sections)[number - 1]);
	}
}
