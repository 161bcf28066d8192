/*
 * Draws quest givers with the humanoid model baked from LAYER, picking the texture from the giver
 * kind copied into the render state each frame. The walk animation is frozen, and names show only
 * for custom-named givers within range.
 */
package com.beldalio.cosyquests.client;

import com.beldalio.cosyquests.CosyQuests;
import com.beldalio.cosyquests.Giver;
import com.beldalio.cosyquests.QuestGiver;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;

/// 客户端渲染状态从实体复制过来,在 extractRenderState 做。
public class GiverRenderer extends LivingEntityRenderer<
        QuestGiver, GiverRenderer.State, HumanoidModel<GiverRenderer.State>> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(CosyQuests.id("quest_giver"), "main");

    public static class State extends HumanoidRenderState {
        /**
         * Default used only until extractRenderState copies the entity's own giver.
         */
        public Giver giver = Giver.OLD_BERT;
    }

    public GiverRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.bakeLayer(LAYER)), 0.45f);
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(QuestGiver giver, State state, float partialTicks) {
        // The superclass fills the state first, so the walk values set below overwrite the ones it
        // computed.
        super.extractRenderState(giver, state, partialTicks);
        state.giver = giver.giver();
        // 任务人总是站着不动,不播放走路动画
        state.walkAnimationPos = 0;
        state.walkAnimationSpeed = 0;
    }

    @Override
    public Identifier getTextureLocation(State state) {
        // The giver's id becomes the file name under the mod namespace; an id "x" gives
        // textures/entity/giver/x.png.
        return CosyQuests.id("textures/entity/giver/" + state.giver.id + ".png");
    }

    /// 有自定义名字且在 24 格以内才显示名字。
    @Override
    protected boolean shouldShowName(QuestGiver giver, double distance) {
        // The distance is compared with 24 * 24 = 576, so it is treated as a squared distance.
        return giver.hasCustomName() && distance < 24 * 24;
    }
}
