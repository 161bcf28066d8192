/*
 * Sets up the client side: a model layer and renderer for quest givers, a journal key polled after
 * every client tick, a hook for opening the journal from common code, and a receiver that turns
 * dialogue pages from the server into a DialogueScreen. The tick loop and the receiver both check
 * the open screen, so neither replaces a screen it did not open.
 */
package com.beldalio.cosyquests.client;

import com.beldalio.cosyquests.CosyQuests;
import com.beldalio.cosyquests.Net;
import com.beldalio.cosyquests.QuestGiver;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;

/// 客户端入口:实体渲染器注册、日志屏按键,以及对话屏包的接收。
public class CosyQuestsClient implements ClientModInitializer {
	public static final KeyMapping.Category CATEGORY =
			KeyMapping.Category.register(CosyQuests.id("quests"));
	public static KeyMapping JOURNAL;

	@Override
	public void onInitializeClient() {
		// The layer must be registered before GiverRenderer's constructor bakes it; the humanoid
		// mesh maps onto a 64 by 64 texture.
		ModelLayerRegistry.registerModelLayer(GiverRenderer.LAYER,
				() -> LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0), 64, 64));
		EntityRendererProvider<QuestGiver> giver = GiverRenderer::new;
		Registry.register(BuiltInClientRegistries.ENTITY_RENDERER, CosyQuests.id("quest_giver"), giver);

		JOURNAL = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.cosyquests.journal", 74, CATEGORY));
		// Stored on CosyQuests so code outside the client package can open the journal without
		// referring to client classes.
		CosyQuests.openJournal = () -> Minecraft.getInstance().gui.setScreen(new JournalScreen());
		ClientTickEvents.END_CLIENT_TICK.register(mc -> {
			// Draining with while consumes every press since the last tick, so presses made while
			// another screen is open are dropped rather than kept.
			while (JOURNAL.consumeClick()) {
				// 只在没有其他屏打开时打开日志
				if (mc.player != null && mc.gui.screen() == null)
					mc.gui.setScreen(new JournalScreen());
			}
		});

		// 实体号为负表示对话结束;同一实体的新页就地换上,否则开一块新的对话屏
		ClientPlayNetworking.registerGlobalReceiver(Net.Dialogue.TYPE, (page, ctx) -> {
			Minecraft mc = ctx.client();
			if (page.entity() < 0) {
				// Only a dialogue screen is closed, so an end message never closes the journal or
				// another screen.
				if (mc.gui.screen() instanceof DialogueScreen) mc.gui.setScreen(null);
				return;
			}
			if (mc.gui.screen() instanceof DialogueScreen open && open.entity() == page.entity())
				open.show(page);
			else
				mc.gui.setScreen(new DialogueScreen(page));
		});
	}
}
