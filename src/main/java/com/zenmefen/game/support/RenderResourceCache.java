/*
 * An access-ordered LinkedHashMap that evicts its least recently used entry and releases rendering
 * resources as it does so. Modes 0 and 1, owned by an ActionRepository, map String keys to maps of
 * mesh buffers and hold up to 80 entries. The MapScene constructor sets mode 2, which maps String
 * keys to Filament textures bounded by the scene's texture limit. The lookup and removal overrides
 * check key and value types for the mode; on a mismatch they answer false, null or the default
 * without touching the map.
 */
package com.zenmefen.game.support;

import com.google.android.filament.Engine;
import com.google.android.filament.Texture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RenderResourceCache extends LinkedHashMap {
   /**
    * Modes 0 and 1 behave the same. Any other value takes the texture branches, whose eviction
    * casts owner to MapScene, so the ActionRepository constructor needs 0 or 1.
    */
   public final int mode;
   public final Object owner;

   public RenderResourceCache(MapScene scene) {
      // The third argument true selects access order, so get and put move an entry to the young
      // end, and eviction takes the least recently accessed entry.
      super(12, 0.75F, true);
      this.mode = 2;
      this.owner = scene;
   }

   public RenderResourceCache(ActionRepository router, int mode) {
      super(80, 0.75F, true);
      this.mode = mode;
      this.owner = router;
   }

   @Override
   public final boolean containsKey(Object key) {
      switch (this.mode) {
         case 0:
            if (key instanceof String) {
               return super.containsKey((String)key);
            }
            break;
         case 1:
            if (key instanceof String) {
               return super.containsKey((String)key);
            }
            break;
         default:
            if (key instanceof String) {
               return super.containsKey((String)key);
            }
      }

      return false;
   }

   @Override
   public final boolean containsValue(Object value) {
      switch (this.mode) {
         case 0:
            if (value instanceof Map) {
               return super.containsValue((Map)value);
            }
            break;
         case 1:
            if (value instanceof Map) {
               return super.containsValue((Map)value);
            }
            break;
         default:
            if (value instanceof Texture) {
               return super.containsValue((Texture)value);
            }
      }

      return false;
   }

   /**
    * Under access order, a successful get also marks the entry as recently used.
    */
   @Override
   public final Object get(Object key) {
      switch (this.mode) {
         case 0:
            if (key instanceof String) {
               return (Map)super.get((String)key);
            }
            break;
         case 1:
            if (key instanceof String) {
               return (Map)super.get((String)key);
            }
            break;
         default:
            if (key instanceof String) {
               return (Texture)super.get((String)key);
            }
      }

      return null;
   }

   @Override
   public final Object getOrDefault(Object key, Object defaultValue) {
      switch (this.mode) {
         case 0:
            if (key instanceof String) {
               return (Map)super.getOrDefault((String)key, (Map)defaultValue);
            }
            break;
         case 1:
            if (key instanceof String) {
               return (Map)super.getOrDefault((String)key, (Map)defaultValue);
            }
            break;
         default:
            if (key instanceof String) {
               return (Texture)super.getOrDefault((String)key, (Texture)defaultValue);
            }
      }

      return defaultValue;
   }

   @Override
   public final boolean remove(Object key, Object value) {
      switch (this.mode) {
         case 0:
            if (key instanceof String && value instanceof Map) {
               return super.remove((String)key, (Map)value);
            }
            break;
         case 1:
            if (key instanceof String && value instanceof Map) {
               return super.remove((String)key, (Map)value);
            }
            break;
         default:
            if (key instanceof String && value instanceof Texture) {
               return super.remove((String)key, (Texture)value);
            }
      }

      return false;
   }

   @Override
   public final Object remove(Object key) {
      switch (this.mode) {
         case 0:
            if (key instanceof String) {
               return (Map)super.remove((String)key);
            }
            break;
         case 1:
            if (key instanceof String) {
               return (Map)super.remove((String)key);
            }
            break;
         default:
            if (key instanceof String) {
               return (Texture)super.remove((String)key);
            }
      }

      return null;
   }

   /**
    * LinkedHashMap calls this after each new entry is inserted, and returning true removes eldest.
    * At most one entry goes per insertion, so an over-full cache shrinks by one entry per put.
    */
   @Override
   public final boolean removeEldestEntry(Map.Entry eldest) {
      boolean remove = false;
      switch (this.mode) {
         case 0: {
            ActionRepository router = (ActionRepository)this.owner;
            Engine engine = router.getEngine();
            // Returning false for a key still in use leaves the map above 80; the next insertion
            // tests the eldest again.
            if (super.size() > 80 && eldest != null) {
               String key = (String)eldest.getKey();
               if (key != null) {
                  // Meshes still used by a squad are kept.
                  Iterable squads = (Iterable)router.getCameraCallback().getHost().getUnits().values();
                  if (!(squads instanceof Collection) || !((Collection)squads).isEmpty()) {
                     for (Object squad : squads) {
                        if (ObjectEquality.areEqual(((SceneObject)squad).getDnaSequence(), key)) {
                           return false;
                        }
                     }
                  }

                  // Each vertex and index buffer of the evicted mesh map is destroyed on the
                  // engine before the entry is dropped, so the removed value must not be used
                  // afterwards.
                  for (MeshBuffers2 buffers : (Collection<MeshBuffers2>)((Map)eldest.getValue()).values()) {
                     engine.destroyVertexBuffer(buffers.vertexBuffer);
                     engine.destroyIndexBuffer(buffers.indexBuffer);
                  }

                  remove = true;
               }
            }

            return remove;
         }
         case 1: {
            ActionRepository router = (ActionRepository)this.owner;
            Engine engine = router.getEngine();
            if (super.size() > 80 && eldest != null) {
               String key = (String)eldest.getKey();
               if (key != null) {
                  // Meshes still used by a squad are kept.
                  Iterable squads = (Iterable)router.getCameraCallback().getHost().getUnits().values();
                  if (!(squads instanceof Collection) || !((Collection)squads).isEmpty()) {
                     for (Object squad : squads) {
                        if (ObjectEquality.areEqual(((SceneObject)squad).getDnaSequence(), key)) {
                           return false;
                        }
                     }
                  }

                  for (MeshBuffers2 buffers : (Collection<MeshBuffers2>)((Map)eldest.getValue()).values()) {
                     engine.destroyVertexBuffer(buffers.vertexBuffer);
                     engine.destroyIndexBuffer(buffers.indexBuffer);
                  }

                  remove = true;
               }
            }

            return remove;
         }
         default: {
            int size = super.size();
            MapScene scene = (MapScene)this.owner;
            // Removal happens whenever the size exceeds the scene limit, even when eldest or its
            // texture is null.
            if (size > scene.getTextureCacheLimit()) {
               if (eldest != null) {
                  Texture texture = (Texture)eldest.getValue();
                  if (texture != null) {
                     // Evicted textures are released a few frames later.
                     ArrayList pending = scene.getPendingTextureDestroys();
                     // For example, a frame counter of 100 queues the texture with release frame
                     // 103.
                     Long releaseFrame = scene.getFrameCounter() + 3L;
                     pending.add(new kotlin.Pair(texture, releaseFrame));
                  }
               }

               remove = true;
            }

            return remove;
         }
      }
   }
}
