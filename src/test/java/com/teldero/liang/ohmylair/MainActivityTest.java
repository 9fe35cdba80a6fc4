package com.teldero.liang.ohmylair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	MainActivity main;

	@Before
	public void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	String amount(int indicatorId) {
		return ((TextView) main.findViewById(indicatorId).findViewById(R.id.resource_amount)).getText().toString();
	}

	@Test
	public void startShowsSoldiersHeroPitAndIndicators() {
		List<String> names = Arrays.asList("Syous", "Link", "Gore", "Igiul", "Yazu");
		for (com.teldero.liang.ohmylair.area.Area area : Arrays.asList(main.forest, main.plain, main.waste)) {
			assertTrue(names.contains(area.getSoldier().getName()));
			assertEquals("" + area.getSoldier().getCurrentLife(), area.getSoldierView().getText().toString());
			assertEquals(main.backgroundLayout, area.getSoldierView().getParent());
		}
		RelativeLayout.LayoutParams hero = (RelativeLayout.LayoutParams) main.heroView.getLayoutParams();
		assertEquals(107 * main.screen_width / 1325 - hero.width / 2, hero.leftMargin);
		assertEquals(3, main.creaturesFlipped.size());
		assertEquals(Arrays.asList("0", "0", "0", "0", "1/3", "2/2"), Arrays.asList(amount(R.id.resource_1),
				amount(R.id.resource_2), amount(R.id.resource_3), amount(R.id.resource_4), amount(R.id.resource_5),
				amount(R.id.resource_6)));
		assertEquals("Order Phase - Deploy", main.phaseTitle.getText().toString());
		assertEquals("Deploy done", main.nextButton.getText().toString());
		assertEquals(R.drawable.deploy, shadowOf(main.banner.getDrawable()).getCreatedFromResId());
	}
}
