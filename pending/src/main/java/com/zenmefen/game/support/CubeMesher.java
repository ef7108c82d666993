/*
 * Builds triangle meshes from a sampled scalar field with marching cubes, and also holds helpers
 * for type descriptor strings, declaration equivalence and many small interface implementations.
 * buildMesh walks a grid of cells and classifies each cell's eight corners by the sign of
 * field.sample. It reads triangles from MarchingTables.EDGE_TABLE, places each corner with
 * projectToSurface, and stores it through getOrAddVertex, which shares equal vertices. parseType
 * and toDescriptor convert between descriptor strings and TypeDescriptor objects in opposite
 * directions. areEquivalent and areEquivalentTypeParameters recurse into each other through
 * declaration containers.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.Modifier;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

public final class CubeMesher implements SupertypeLookup, IndexResolver, Lockable, Switchable, ElementKey, Expectation, Nullability, IncompleteReporter, PairMatcher, SpecFilter, FlingCalculator, DeltaProvider, WordBoundaryProvider, Companioned {
   /**
    * Shared instances keyed by kind; the numbering skips some values, and kind 21 is the one
    * toString treats specially.
    */
   public static final CubeMesher KIND_1 = new CubeMesher(1);
   public static final CubeMesher KIND_3 = new CubeMesher(3);
   public static final CubeMesher KIND_4 = new CubeMesher(4);
   public static final CubeMesher KIND_5 = new CubeMesher(5);
   public static final CubeMesher KIND_6 = new CubeMesher(6);
   public static final CubeMesher KIND_7 = new CubeMesher(7);
   public static final CubeMesher KIND_8 = new CubeMesher(8);
   public static final CubeMesher KIND_9 = new CubeMesher(9);
   public static final CubeMesher KIND_10 = new CubeMesher(10);
   public static final CubeMesher KIND_11 = new CubeMesher(11);
   public static final CubeMesher KIND_12 = new CubeMesher(12);
   public static final CubeMesher KIND_13 = new CubeMesher(13);
   public static final CubeMesher KIND_14 = new CubeMesher(14);
   public static final CubeMesher KIND_15 = new CubeMesher(15);
   public static final CubeMesher KIND_17 = new CubeMesher(17);
   public static final CubeMesher KIND_18 = new CubeMesher(18);
   /**
    * The twelve cube edges as pairs of corner indices. Corners 0 to 3 lie at the cell's lower y,
    * in the order buildMesh lists them in xs, ys and zs. Corners 4 to 7 sit directly above them,
    * and edges 8 to 11 join each lower corner to the one above it. projectToSurface indexes this
    * table with edge numbers taken from the marching table.
    */
   public static final int[][] CUBE_EDGES = new int[][]{
      {0, 1}, {1, 2}, {2, 3}, {3, 0},
      {4, 5}, {5, 6}, {6, 7}, {7, 4},
      {0, 4}, {1, 5}, {2, 6}, {3, 7}
   };
   public static final CubeMesher KIND_20 = new CubeMesher(20);
   public static final CubeMesher KIND_21 = new CubeMesher(21);
   public static final CubeMesher KIND_22 = new CubeMesher(22);
   public static final CubeMesher KIND_23 = new CubeMesher(23);
   public static final CubeMesher KIND_24 = new CubeMesher(24);
   public static final CubeMesher KIND_25 = new CubeMesher(25);
   public static final CubeMesher KIND_26 = new CubeMesher(26);
   public static final CubeMesher KIND_27 = new CubeMesher(27);
   public static final CubeMesher KIND_28 = new CubeMesher(28);
   public static final CubeMesher KIND_29 = new CubeMesher(29);
   /**
    * Within this class, read only by toString.
    */
   public final int kind;
   public static Registry registry;
   public static CubeMesher current;

   public CubeMesher(int kind) {
      this.kind = kind;
   }

   /**
    * Meshes the region of size by sy by sz centred on (ox, oy, oz) and returns deduplicated
    * vertices of six floats each (position, then normal) plus triangle indices. Cells are cubes
    * whose edge is the largest extent divided by resolution, so shorter axes get fewer cells.
    * Example: size 2, sizeY 1, sizeZ not positive and resolution 4 give sz 2, cellSize 0.5 and a 4
    * by 2 by 4 grid.
    */
   public static BakedMesh buildMesh(DistanceField2 field, int resolution, float x, float y, float z, float size, float normalStep, float sizeY, float sizeZ, int flags) {
      // Bits in flags select the default value of the corresponding optional argument.
      float ox;
      // Bits 4, 8 and 16 zero the centre coordinates, and bit 64 sets the gradient step to 0.02.
      // Bits 256 and 512 make the y and z extents fall back to size below.
      if ((flags & 4) != 0) {
         ox = 0.0F;
      } else {
         ox = x;
      }

      float oy;
      if ((flags & 8) != 0) {
         oy = 0.0F;
      } else {
         oy = y;
      }

      float oz;
      if ((flags & 16) != 0) {
         oz = 0.0F;
      } else {
         oz = z;
      }

      float ns;
      if ((flags & 64) != 0) {
         ns = 0.02F;
      } else {
         ns = normalStep;
      }

      float sy;
      if ((flags & 256) != 0) {
         sy = -1.0F;
      } else {
         sy = sizeY;
      }

      float sz;
      if ((flags & 512) != 0) {
         sz = -1.0F;
      } else {
         sz = sizeZ;
      }

      field.getClass();
      // A non-positive y or z extent means use size, so a cube region needs only size.
      if (!(sy > 0.0F)) {
         sy = size;
      }

      if (!(sz > 0.0F)) {
         sz = size;
      }

      float cellSize = Math.max(size, Math.max(sy, sz)) / (float)resolution;
      // Each axis gets at least two cells. Because of ceil, the grid can reach past the region:
      // size 2 with cellSize 0.6 gives 4 cells, covering 2.4 units from the lower edge.
      int count = (int)(float)Math.ceil(size / cellSize);
      int minCount = 2;
      if (count < 2) {
         count = 2;
      }

      int nxGrid = count;
      count = (int)(float)Math.ceil(sy / cellSize);
      if (count < 2) {
         count = 2;
      }

      int nyGrid = count;
      // The z count reuses minCount, which still holds 2, as its fallback.
      count = (int)(float)Math.ceil(sz / cellSize);
      if (count >= 2) {
         minCount = count;
      }

      int nzGrid = minCount;
      float halfX = size / 2.0F;
      float halfY = sy / 2.0F;
      float halfZ = sz / 2.0F;
      // Starting buffers are resolution squared times 24 floats and times 3 indices, with floors
      // of 1024 floats and 512 indices; both grow by doubling when full.
      int capacity = resolution * resolution * 24;
      int floatCount;
      if (capacity < 1024) {
         floatCount = 1024;
      } else {
         floatCount = capacity;
      }

      AlertDialogBuilder vertices = new AlertDialogBuilder(7);
      vertices.data = new float[floatCount];
      capacity = resolution * resolution * 3;
      int indexCount;
      if (capacity < 512) {
         indexCount = 512;
      } else {
         indexCount = capacity;
      }

      int[] indices = new int[indexCount];
      // offset counts stored vertices, and vertexMap maps a quantized vertex key to its index.
      // Both live only for this call, so vertices are shared only within one mesh.
      IntBox offset = new IntBox();
      HashMap vertexMap = new HashMap();
      // Scratch arrays for the three points of each triangle, overwritten on every triangle;
      // corners receives the third point.
      float[] vertA = new float[6];
      float[] vertB = new float[6];
      float[] corners = new float[6];
      int indexPos = 0;
      int x0 = 0;

      gridX:
      while (true) {
         if (x0 >= nxGrid) {
            // Both buffers are trimmed to their filled length; vertices.size counts floats, so the
            // vertex count is size / 6.
            float[] meshVertices = Arrays.copyOf((float[]) vertices.data, vertices.size);
            indices = Arrays.copyOf(indices, indexPos);
            return new BakedMesh(meshVertices, indices);
         }

         int y0 = 0;

         while (true) {
            while (true) {
               if (y0 >= nyGrid) {
                  ++x0;
                  continue gridX;
               }

               int z0 = 0;

               while (z0 < nzGrid) {
                  // Cell (x0, y0, z0) starts at the region's lower corner plus whole cells. The
                  // eight samples are taken anew for each cell, so a shared corner is sampled once
                  // by every cell that touches it.
                  float cornerX = (float)x0 * cellSize + (ox - halfX);
                  float cornerY = (float)y0 * cellSize + (oy - halfY);
                  float cornerZ = (float)z0 * cellSize + (oz - halfZ);
                  float d0 = field.sample(cornerX, cornerY, cornerZ);
                  float d1 = field.sample(cornerX + cellSize, cornerY, cornerZ);
                  float d2 = field.sample(cornerX + cellSize, cornerY, cornerZ + cellSize);
                  float d3 = field.sample(cornerX, cornerY, cornerZ + cellSize);
                  float d4 = field.sample(cornerX, cornerY + cellSize, cornerZ);
                  float d5 = field.sample(cornerX + cellSize, cornerY + cellSize, cornerZ);
                  float d6 = field.sample(cornerX + cellSize, cornerY + cellSize, cornerZ + cellSize);
                  float d7 = field.sample(cornerX, cornerY + cellSize, cornerZ + cellSize);
                  float[] xs = new float[]{cornerX, cornerX + cellSize, cornerX + cellSize, cornerX, cornerX, cornerX + cellSize, cornerX + cellSize, cornerX};
                  float[] ys = new float[]{cornerY, cornerY, cornerY, cornerY, cornerY + cellSize, cornerY + cellSize, cornerY + cellSize, cornerY + cellSize};
                  float[] zs = new float[]{cornerZ, cornerZ, cornerZ + cellSize, cornerZ + cellSize, cornerZ, cornerZ, cornerZ + cellSize, cornerZ + cellSize};
                  float[] values = new float[]{d0, d1, d2, d3, d4, d5, d6, d7};
                  // Bit i is set when corner i is negative, giving a case from 0 to 255; for
                  // example, only corners 0 and 4 negative give 1 | 16 = 17.
                  int cubeIndex = 0;
                  if (values[0] < 0.0F) {
                     cubeIndex = 1;
                  }

                  if (values[1] < 0.0F) {
                     cubeIndex |= 2;
                  }

                  if (values[2] < 0.0F) {
                     cubeIndex |= 4;
                  }

                  if (values[3] < 0.0F) {
                     cubeIndex |= 8;
                  }

                  if (values[4] < 0.0F) {
                     cubeIndex |= 16;
                  }

                  if (values[5] < 0.0F) {
                     cubeIndex |= 32;
                  }

                  if (values[6] < 0.0F) {
                     cubeIndex |= 64;
                  }

                  if (values[7] < 0.0F) {
                     cubeIndex |= 128;
                  }

                  // With every corner on one side no surface crosses the cell, so cases 0 and 255
                  // skip the table.
                  if (cubeIndex != 0 && cubeIndex != 255) {
                     // Each case owns 16 consecutive table entries that list edge numbers three
                     // per triangle, ended by -1; case 17 starts at entry 272.
                     int tableBase = cubeIndex << 4;
                     if (MarchingTables.EDGE_TABLE[tableBase] != -1) {
                        int ti = 0;

                        while (ti < 16) {
                           int[] table = MarchingTables.EDGE_TABLE;
                           int slot = tableBase + ti;
                           int edgeA = table[slot];
                           // Triangles start at entries 0, 3, 6, 9 and 12, so at most five are
                           // read per cell; a -1 in any of the three positions ends the case.
                           if (edgeA == -1 || ti >= 14) {
                              break;
                           }

                           int edgeB = table[slot + 1];
                           slot += 2;
                           int edgeC = table[slot];
                           if (edgeB == -1 || edgeC == -1) {
                              break;
                           }

                           // Each call places a point on the given edge and writes its position
                           // and normal into the array passed last.
                           projectToSurface(edgeA, xs, ys, zs, values, field, ns, cellSize, vertA);
                           projectToSurface(edgeB, xs, ys, zs, values, field, ns, cellSize, vertB);
                           projectToSurface(edgeC, xs, ys, zs, values, field, ns, cellSize, corners);
                           boolean flip;
                           float abX = vertB[0] - vertA[0];
                           float abY = vertB[1] - vertA[1];
                           float abZ = vertB[2] - vertA[2];
                           float acX = corners[0] - vertA[0];
                           float acY = corners[1] - vertA[1];
                           float acZ = corners[2] - vertA[2];
                           float crossX = abY * acZ - abZ * acY;
                           float crossY = abZ * acX - abX * acZ;
                           float crossZ = abX * acY - abY * acX;
                           // The three normals are summed without normalising, since only the sign
                           // of their dot product with the face cross product is used.
                           float nx = vertA[3] + vertB[3] + corners[3];
                           float ny = vertA[4] + vertB[4] + corners[4];
                           float nz = vertA[5] + vertB[5] + corners[5];
                           // Keep the winding consistent with the averaged surface normal.
                           if (crossX * nx + crossY * ny + crossZ * nz < 0.0F) {
                              flip = true;
                           } else {
                              flip = false;
                           }

                           // When flipped, the second and third points swap; this reverses the
                           // winding so that AB × AC points along the summed normal.
                           float[] second;
                           if (flip) {
                              second = corners;
                           } else {
                              second = vertB;
                           }

                           float[] third;
                           if (flip) {
                              third = vertB;
                           } else {
                              third = corners;
                           }

                           // Indices are taken in output order, so a point equal to an earlier one
                           // reuses that earlier index.
                           int index0 = getOrAddVertex(vertexMap, offset, vertices, vertA);
                           int index1 = getOrAddVertex(vertexMap, offset, vertices, second);
                           int index2 = getOrAddVertex(vertexMap, offset, vertices, third);
                           // Capacity is checked before each of the three writes. Each write needs
                           // only one more slot, so a single doubling is always enough.
                           if (indexPos >= indices.length) {
                              indices = Arrays.copyOf(indices, indices.length * 2);
                           }

                           int secondPos = indexPos + 1;
                           indices[indexPos] = index0;
                           if (secondPos >= indices.length) {
                              indices = Arrays.copyOf(indices, indices.length * 2);
                           }

                           int thirdPos = indexPos + 2;
                           indices[secondPos] = index1;
                           if (thirdPos >= indices.length) {
                              indices = Arrays.copyOf(indices, indices.length * 2);
                           }

                           indexPos += 3;
                           indices[thirdPos] = index2;
                           ti += 3;
                        }
                     }
                  }

                  ++z0;
               }

               ++y0;
            }
         }
      }
   }

   // Returns the index of an equal vertex already stored, or appends the vertex and returns its new index.
   public static final int getOrAddVertex(HashMap vertexMap, IntBox counter, AlertDialogBuilder buffer, float[] vertex) {
      // Positions are quantized to 1/10000 and normals to 1/100 before keying, so nearby points
      // merge. For example, x values 0.123441 and 0.123449 both become 1234, and normal components
      // 0.701 and 0.704 both become 70.
      int vx = FormatUtils.roundToInt(vertex[0] * 10000.0F);
      int vy = FormatUtils.roundToInt(vertex[1] * 10000.0F);
      int vz = FormatUtils.roundToInt(vertex[2] * 10000.0F);
      int nx = FormatUtils.roundToInt(vertex[3] * 100.0F);
      int ny = FormatUtils.roundToInt(vertex[4] * 100.0F);
      int nz = FormatUtils.roundToInt(vertex[5] * 100.0F);
      // The six quantized values fold into one long key, which is boxed as a Long map key with an
      // Integer index as its value.
      long key = nz * 300007L + (ny * 200003L
            + (nx * 100003L + (vz * 83492791L + (vy * 19349663L + vx * 2289538883L) * 31L) * 31L) * 31L) * 31L;
      Integer index = (Integer)vertexMap.get(key);
      if (index == null) {
         // A new vertex takes the counter's current value as its index and its six floats go at
         // the buffer's end. When the counter and buffer both start at zero, the index therefore
         // matches the vertex's place in the buffer.
         index = counter.value;
         vertexMap.put(key, index);
         float px = vertex[0];
         float py = vertex[1];
         float pz = vertex[2];
         float pnx = vertex[3];
         float pny = vertex[4];
         float pnz = vertex[5];
         int required = buffer.size + 6;
         float[] data = (float[]) buffer.data;
         // Growth starts from at least 64 floats and doubles until the six new floats fit.
         if (required > data.length) {
            int length = data.length;
            if (length < 64) {
               length = 64;
            }

            while (length < buffer.size + 6) {
               length *= 2;
            }

            buffer.data = Arrays.copyOf((float[]) buffer.data, length);
         }

         float[] target = (float[]) buffer.data;
         int start = buffer.size;
         target[start] = px;
         target[start + 1] = py;
         target[start + 2] = pz;
         target[start + 3] = pnx;
         target[start + 4] = pny;
         target[start + 5] = pnz;
         buffer.size = start + 6;
         counter.value++;
      }

      return index;
   }

   /**
    * Reads a type descriptor string by its first character; an empty string throws from charAt.
    * Primitive types are tried first, by the first character of their descriptor. 'V' gives a
    * ContextHolder with no primitive, and '[' recurses on the rest as the array's component.
    * Anything else drops the first and last characters as an object name, so "Ljava/lang/String;"
    * becomes java/lang/String.
    */
   public static TypeDescriptor parseType(String desc) {
      char pivot = desc.charAt(0);
      PrimitiveType[] types = PrimitiveType.values();
      int count = types.length;

      for (int i = 0; i < count; i++) {
         PrimitiveType type = types[i];
         if (type.descriptor.charAt(0) == pivot) {
            return new ContextHolder(type);
         }
      }

      TypeDescriptor result;
      if (pivot == 'V') {
         result = new ContextHolder(null);
      } else if (pivot == '[') {
         result = new ArrayDescriptor(parseType(desc.substring(1)));
      } else {
         if (pivot == 'L') {
            CodeUtil.endsWith(desc, ';');
         }

         // This trimming runs for any other leading character, not only 'L'.
         result = new ObjectDescriptor(desc.substring(1, desc.length() - 1));
      }

      return result;
   }

   /**
    * Places a point where the field crosses zero on one cell edge and gives it a unit normal from
    * the field's gradient, writing x, y, z, nx, ny, nz into out. The point comes from
    * interpolating the two corner values and is then moved along the gradient by the sampled
    * value.
    */
   public static void projectToSurface(int edge, float[] xs, float[] ys, float[] zs, float[] values, DistanceField2 field, float step, float maxDistance, float[] out) {
      int a = CUBE_EDGES[edge][0];
      int b = CUBE_EDGES[edge][1];
      float t;
      // t is where the line through the two corner values crosses zero: -0.2 and 0.6 give 0.25.
      // Nearly equal values would divide by almost zero, so the midpoint is used instead, and
      // clamping keeps the point on the edge.
      if (Math.abs(values[a] - values[b]) > 1.0E-6F) {
         t = MathUtils.clamp(values[a] / (values[a] - values[b]), 0.0F, 1.0F);
      } else {
         t = 0.5F;
      }

      float px = Easing.lerp(xs[b], xs[a], t, xs[a]);
      float py = Easing.lerp(ys[b], ys[a], t, ys[a]);
      float pz = Easing.lerp(zs[b], zs[a], t, zs[a]);
      float dist = field.sample(px, py, pz);
      // Central differences across two step widths estimate the gradient. Its length is only used
      // to normalise, so the missing division by 2·step has no effect.
      float dx = field.sample(px + step, py, pz) - field.sample(px - step, py, pz);
      float dy = field.sample(px, py + step, pz) - field.sample(px, py - step, pz);
      float dz = field.sample(px, py, pz + step) - field.sample(px, py, pz - step);
      float len = (float)Math.sqrt(dz * dz + (dy * dy + dx * dx));
      if (len > 1.0E-4F) {
         float nx = dx / len;
         float ny = dy / len;
         float nz = dz / len;
         // The move is clamped to maxDistance, which buildMesh passes as cellSize, so a large
         // sample cannot carry the point far from its edge.
         float dSurface = MathUtils.clamp(dist, -maxDistance, maxDistance);
         float qx = px - dSurface * nx;
         float qy = py - dSurface * ny;
         float qz = pz - dSurface * nz;
         // The normal is recomputed at the moved point; if that gradient vanishes, the first
         // normal is kept.
         dx = field.sample(qx + step, qy, qz) - field.sample(qx - step, qy, qz);
         dy = field.sample(qx, qy + step, qz) - field.sample(qx, qy - step, qz);
         dz = field.sample(qx, qy, qz + step) - field.sample(qx, qy, qz - step);
         len = (float)Math.sqrt(dz * dz + (dy * dy + dx * dx));
         if (len > 1.0E-4F) {
            out[0] = qx;
            out[1] = qy;
            out[2] = qz;
            out[3] = dx / len;
            out[4] = dy / len;
            out[5] = dz / len;
         } else {
            out[0] = qx;
            out[1] = qy;
            out[2] = qz;
            out[3] = nx;
            out[4] = ny;
            out[5] = nz;
         }
      } else {
         // With no usable gradient the interpolated point stays where it is and the normal
         // defaults to +y.
         out[0] = px;
         out[1] = py;
         out[2] = pz;
         out[3] = 0.0F;
         out[4] = 1.0F;
         out[5] = 0.0F;
      }
   }

   /**
    * Follows a chain of kind-2 callables through their single overridden member and returns the
    * source of the first descriptor that is not one. singleOrNull yields null for no member or for
    * several, which ends the walk with null.
    */
   public static DeclarationSource unwrapContainer(MemberDescriptor descriptor) {
      while (descriptor instanceof CallableDescriptor) {
         CallableDescriptor callable = (CallableDescriptor) descriptor;
         if (callable.getKind() != 2) {
            break;
         }

         Collection overridden = callable.getOverridden();
         overridden.getClass();
         descriptor = (CallableDescriptor) CollectionsKt.singleOrNull((Iterable) overridden);
         if (descriptor == null) {
            return null;
         }
      }

      return descriptor.getSource();
   }

   /**
    * Inverse of parseType. An array prefixes "[" to its component's descriptor, and a
    * ContextHolder gives its primitive's descriptor, or "V" when it has none. An object type
    * becomes "L" + name + ";".
    */
   public static String toDescriptor(TypeDescriptor type) {
      type.getClass();
      if (type instanceof ArrayDescriptor) {
         return "[".concat(toDescriptor(((ArrayDescriptor) type).componentType));
      }

      if (type instanceof ContextHolder) {
         PrimitiveType primitive = ((ContextHolder) type).context;
         if (primitive != null) {
            return primitive.descriptor;
         }

         return "V";
      }

      if (type instanceof ObjectDescriptor) {
         return StringHelpers.appendWithSuffix(new StringBuilder("L"), ((ObjectDescriptor) type).name, ';');
      }

      // Any other TypeDescriptor subtype goes to CryptoDispatcher.throwUnsupportedOperation; null
      // is returned only if that call returns.
      CryptoDispatcher.throwUnsupportedOperation();
      return null;
   }

   /**
    * Reports every value as absent.
    */
   @Override
   public int indexOf(Object value) {
      return -1;
   }

   /**
    * All four SupertypeLookup queries return the empty collection, whatever declaration is passed.
    */
   @Override
   public Collection getOverriddenMembers(MemberName name, ClassDeclaration owner) {
      name.getClass();
      owner.getClass();
      return EmptyCollection.INSTANCE;
   }

   @Override
   public Collection getSupertypes(ClassDeclaration declaration) {
      declaration.getClass();
      return EmptyCollection.INSTANCE;
   }

   @Override
   public Object computeDelta(long startTime, TimeDeltaCoroutine coroutine, Continuation continuation) {
      TimeDeltaCoroutine next = new TimeDeltaCoroutine(coroutine.error, continuation);
      next.startTime = startTime;
      kotlin.Unit unit = Unit2.INSTANCE;
      Object result = next.invokeSuspend(unit);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }

      return unit;
   }

   @Override
   public Iterable iterate(Object node) {
      CallableDescriptor callable = (CallableDescriptor) node;
      PropertyRef[] properties = DelegateHolder.properties;
      return (Iterable) callable.getOriginal().getOverridden();
   }

   @Override
   public Modifier getCompanion() {
      return Modifier.Companion;
   }

   @Override
   public void reportIncomplete(ClassDeclaration klass, ArrayList unresolvedSuperClasses) {
      throw new IllegalStateException("Incomplete hierarchy for class " + klass.getName() + ", unresolved classes " + unresolvedSuperClasses);
   }

   @Override
   public Collection getSubclasses(ClassDeclaration declaration) {
      return EmptyCollection.INSTANCE;
   }

   @Override
   public void reportVisibility(CallableDescriptor member) {
      member.getClass();
      throw new IllegalStateException("Cannot infer visibility for " + member);
   }

   @Override
   public long getWordBoundary(int offset, LayoutHolder holder) {
      return ((TextLayoutResult) holder.layout).getWordBoundary(offset);
   }

   @Override
   public boolean matches(Object first, Object second) {
      return false;
   }

   @Override
   public boolean lacksCommonSpec(ClassDeclaration derived, Annotated base) {
      derived.getClass();
      return !base.getAnnotations().hasAnnotation(SpecHolder.commonSpec);
   }

   @Override
   public void lock() {
   }

   @Override
   public boolean isNullable() {
      return false;
   }

   @Override
   public String describeExpected() {
      return "expected an Int value";
   }

   @Override
   public Collection getSuperclasses(ClassDeclaration declaration) {
      return EmptyCollection.INSTANCE;
   }

   @Override
   public Boolean isEnabled() {
      return null;
   }

   @Override
   public long computeFling(long offset, int source, DragHandler handler) {
      handler.getClass();
      DragScrollController controller = (DragScrollController) handler.controller;
      long step = DragScrollController.dispatchDragStep(controller, controller.flingBehavior, offset, controller.scale);
      return new ScaleFactor(step).packedValue;
   }

   /**
    * Classes match by identity, and type parameters match through areEquivalentTypeParameters.
    * Members match by name, position and mutual overriding, type aliases by origin, and anything
    * else by plain equality.
    */
   public boolean areEquivalent(DeclarationDescriptor a, DeclarationDescriptor b, boolean allowCopiesFromTheSameDeclaration) {
      if (a instanceof ClassDeclaration && b instanceof ClassDeclaration) {
         Classifier first = (ClassDeclaration) a;
         Classifier second = (ClassDeclaration) b;
         return ObjectEquality.areEqual(first.getIdentity(), second.getIdentity());
      }

      if (a instanceof TypeParameterDescriptor && b instanceof TypeParameterDescriptor) {
         return this.areEquivalentTypeParameters(
            (TypeParameterDescriptor) a, (TypeParameterDescriptor) b, allowCopiesFromTheSameDeclaration, Equivalences.CALLABLES
         );
      }

      if (a instanceof MemberDescriptor && b instanceof MemberDescriptor) {
         MemberDescriptor first = (MemberDescriptor) a;
         MemberDescriptor second = (MemberDescriptor) b;
         if (!first.equals(second)) {
            // Unequal members need the same name and the same marker when both are value
            // parameters. Their containers must differ, unless copies are allowed and both unwrap
            // to the same source. Neither member may be local.
            if (ObjectEquality.areEqual(first.getName(), second.getName())
               && (!(first instanceof ValueParameterDescriptor)
                  || !(second instanceof ValueParameterDescriptor)
                  || ((ValueParameterDescriptor) first).getMarker() == ((ValueParameterDescriptor) second).getMarker())
               && (!ObjectEquality.areEqual(first.getContainer(), second.getContainer())
                  || allowCopiesFromTheSameDeclaration && ObjectEquality.areEqual(unwrapContainer(first), unwrapContainer(second)))
               && !DescriptorUtils.isLocal(first)
               && !DescriptorUtils.isLocal(second)) {
               DeclarationDescriptor container = first.getContainer();
               DeclarationDescriptor otherContainer = second.getContainer();
               // Members owned by callables never match here; otherwise the owners must match too,
               // which recurses up the container chain.
               if (!(container instanceof CallableDescriptor) && !(otherContainer instanceof CallableDescriptor)
                  ? this.areEquivalent(container, otherContainer, allowCopiesFromTheSameDeclaration)
                  : false) {
                  DispatchEvent event = new DispatchEvent(first, second, allowCopiesFromTheSameDeclaration);
                  OverrideChecker overridingUtil = new OverrideChecker(event);
                  // isOverridable must give result 1 in both directions, so overriding in only one
                  // direction is not enough.
                  if (overridingUtil.isOverridable(first, second, null, true).getResult() == 1
                     && overridingUtil.isOverridable(second, first, null, true).getResult() == 1) {
                     return true;
                  }
               }
            }

            return false;
         }

         return true;
      }

      if (a instanceof TypeAliasDescriptor && b instanceof TypeAliasDescriptor) {
         return ObjectEquality.areEqual(((TypeAlias) (TypeAliasDescriptor) a).origin, ((TypeAlias) (TypeAliasDescriptor) b).origin);
      }

      return ObjectEquality.areEqual(a, b);
   }

   /**
    * Equal parameters match. Unequal ones match only when they sit at the same index in different
    * but equivalent owners. Callable owners are compared with equivalentCallables, and other
    * owners recursively with areEquivalent.
    */
   public boolean areEquivalentTypeParameters(
      TypeParameterDescriptor first,
      TypeParameterDescriptor second,
      boolean allowCopiesFromTheSameDeclaration,
      Function2 equivalentCallables
   ) {
      first.getClass();
      second.getClass();
      if (!first.equals(second)) {
         // Two distinct parameters of the same owner never match.
         if (!ObjectEquality.areEqual(first.getContainer(), second.getContainer())) {
            DeclarationDescriptor firstOwner = first.getContainer();
            DeclarationDescriptor secondOwner = second.getContainer();
            if ((!(firstOwner instanceof CallableDescriptor) && !(secondOwner instanceof CallableDescriptor)
                  ? this.areEquivalent(firstOwner, secondOwner, allowCopiesFromTheSameDeclaration)
                  : ((Boolean) equivalentCallables.invoke(firstOwner, secondOwner)).booleanValue())
               && first.getIndex() == second.getIndex()) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public String toString() {
      // Kind 21 prints as NeverEqualPolicy; every other kind keeps Object's default text.
      return this.kind != 21 ? super.toString() : "NeverEqualPolicy";
   }

   @Override
   public void unlock() {
   }
}
