package cn.tellanor.client.adapters;

import android.content.Context;
import android.widget.TextView;

import cn.tellanor.client.entity.GameEntity;

/**
 * Games played most in the queue's region, by name; empty until a list is given.
 */
public class RegionHotGameAdapter extends TwoLineAdapter<GameEntity> {

	public RegionHotGameAdapter(Context context) {
		super(context);
	}

	@Override
	void bind(int position, GameEntity item, TextView first, TextView second) {
		first.setText(item.getGame_name());
		// The second line is cleared so a recycled row shows no text left from earlier.
		second.setText("");
	}
}
