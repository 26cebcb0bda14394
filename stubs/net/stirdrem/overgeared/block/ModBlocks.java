// Stand-in for Overgeared's blocks: the smelters and the smithing anvil Realms of Reverie hooks, with their items and block entities.
package net.stirdrem.overgeared.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.stirdrem.overgeared.block.entity.AlloySmelterBlockEntity;
import net.stirdrem.overgeared.block.entity.CastingSmelterBlockEntity;
import net.stirdrem.overgeared.block.entity.NetherAlloySmelterBlockEntity;
import net.stirdrem.overgeared.block.entity.SmithingAnvilBlockEntity;

/** Each block placeable from its item, with its block entity, registered as the mod loads. */
@EventBusSubscriber(modid = "overgeared")
public final class ModBlocks {
    public static final Entry<AlloySmelterBlockEntity> ALLOY_SMELTER = new Entry<>("alloy_smelter", AlloySmelterBlockEntity::new);
    public static final Entry<CastingSmelterBlockEntity> CASTING_SMELTER = new Entry<>("casting_smelter", CastingSmelterBlockEntity::new);
    public static final Entry<NetherAlloySmelterBlockEntity> NETHER_ALLOY_SMELTER =
            new Entry<>("nether_alloy_smelter", NetherAlloySmelterBlockEntity::new);
    public static final Entry<SmithingAnvilBlockEntity> SMITHING_ANVIL = new Entry<>("smithing_anvil", SmithingAnvilBlockEntity::new);

    private ModBlocks() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        for (Entry<?> entry : new Entry<?>[] {ALLOY_SMELTER, CASTING_SMELTER, NETHER_ALLOY_SMELTER, SMITHING_ANVIL}) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("overgeared", entry.name);
            event.register(Registries.BLOCK, id, () -> entry.block);
            event.register(Registries.ITEM, id, () -> entry.item);
            event.register(Registries.BLOCK_ENTITY_TYPE, id, () -> entry.type);
        }
    }

    /** A block, the item that places it and its block entity's type. */
    public static final class Entry<T extends BlockEntity> {
        private final String name;
        private final Block block;
        private final BlockItem item;
        private final BlockEntityType<T> type;

        private Entry(String name, BlockEntityType.BlockEntitySupplier<T> factory) {
            this.name = name;
            this.block = new ContainerBlock(this);
            this.item = new BlockItem(block, new Item.Properties());
            this.type = BlockEntityType.Builder.of(factory, block).build(null);
        }

        public BlockItem item() {
            return item;
        }

        public BlockEntityType<T> type() {
            return type;
        }
    }

    /** A block whose block entity holds its slots. */
    private static final class ContainerBlock extends Block implements EntityBlock {
        private final Entry<?> entry;

        private ContainerBlock(Entry<?> entry) {
            super(BlockBehaviour.Properties.of());
            this.entry = entry;
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return entry.type.create(pos, state);
        }
    }
}
