/*
 * Shows one dialogue page from the server: the speaker's name, the wrapped text in a tinted well,
 * and one full-width button per choice that sends that choice's action value back with the page's
 * entity id. The layout is computed in init and read by extractBackground, and show swaps the page
 * and rebuilds so both follow it.
 */
package com.beldalio.cosyquests.client;

import com.beldalio.cosyquests.Net;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/// 对话屏:显示服务器发来的一页对话,每个按钮把对应的动作值作为 `Choice` 发回服务器。
public class DialogueScreen extends Screen {
	static final int W = 260;
	static final int PAD = 10;
	static final int BUTTON_H = 20;
	static final int GAP = 3;
	static final int PANEL = 0xFFF7EEF2;
	static final int BORDER = 0xFFB08AA0;
	static final int WELL = 0xFFE8D6E0;
	static final int TEXT = 0xFF5A3A4E;
	static final int NAME = 0xFF8A4A6E;

	private Net.Dialogue page;
	private List<FormattedCharSequence> lines = List.of();
	private int left, top, h;

	public DialogueScreen(Net.Dialogue page) {
		super(page.name());
		this.page = page;
	}

	/// 当前页所属的实体,用来判断新页是否接着这块屏显示。
	public int entity() { return page.entity(); }
	/// 当前显示的页。
	public Net.Dialogue page() { return page; }

	public void show(Net.Dialogue next) {
		page = next;
		// rebuildWidgets clears the old buttons and runs init again, so the wrapped lines, height
		// and buttons all follow the new page.
		rebuildWidgets();
	}

	@Override
	protected void init() {
		// Wraps to 232 pixels: the panel width minus both paddings and the well's 4-pixel inset on
		// each side.
		lines = font.split(page.text(), W - PAD * 2 - 8);
		int textH = lines.size() * 10 + 8;
		// Name row, text well, gap, then 23 pixels per button, between two paddings; 3 text lines
		// and 2 buttons give 10 + 14 + 38 + 8 + 46 + 10 = 126.
		h = PAD + 14 + textH + 8 + page.buttons().size() * (BUTTON_H + GAP) + PAD;
		left = (width - W) / 2;
		// Kept at least 8 pixels below the top edge, so a tall page is not pushed off the screen.
		top = Math.max(8, (height - h) / 2);

		int y = top + PAD + 14 + textH + 8;
		for (int i = 0; i < page.buttons().size(); i++) {
			// actions needs at least as many entries as buttons; index i pairs each label with its
			// action.
			final int action = page.actions().get(i);
			addRenderableWidget(Button.builder(
					page.buttons().get(i),
					b -> ClientPlayNetworking.send(new Net.Choice(page.entity(), action))
			).bounds(left + PAD, y, W - PAD * 2, BUTTON_H).build());
			y += BUTTON_H + GAP;
		}
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor g) {
		super.extractBackground(g);
		g.fill(left - 1, top - 1, left + W + 1, top + h + 1, BORDER);
		g.fill(left, top, left + W, top + h, PANEL);
		g.text(font, page.name(), left + PAD, top + PAD, NAME, false);
		int ty = top + PAD + 14;
		g.fill(left + PAD, ty, left + W - PAD, ty + lines.size() * 10 + 8, WELL);
		for (int i = 0; i < lines.size(); i++)
			g.text(font, lines.get(i), left + PAD + 4, ty + 4 + i * 10, TEXT, false);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	/// 当前页的按钮文字。
	public List<Component> labels() { return page.buttons(); }
}
