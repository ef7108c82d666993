package com.zenmefen.game.support;

import androidx.lifecycle.Lifecycle;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.zenmefen.game.R;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/**
 * The class implements all of these interfaces at once, but an instance only behaves correctly for
 * the ones whose methods cast state to the type its constructor stored; calling any other method
 * ends in a ClassCastException.
 */
public class VoicePool implements MenuPresenter, MenuPresenterCallback, ItemBuilder, Holder, Scorer, Resolver, ChainBuilder, ValueListener, BinaryOperation {
    /**
     * Shared instance created lazily by getInstance(Context) under the class lock; it stays null
     * until the first call.
     */
    public static VoicePool instance;
    /**
     * Shared factory placed second in the ClientRef built by the int constructor's default branch.
     */
    public static final EmptyInfoFactory EMPTY_MARKER = new EmptyInfoFactory();
    /**
     * Assigned exactly once in each constructor; its runtime type decides which methods may be
     * called, for example an ArrayList for addNode or a MultiRoleHolder for decode.
     */
    public final Object state;

    /**
     * Selector values 2, 6, 12, 13, 17 and 28 each build a distinct state; any other value,
     * including 0 or a negative number, falls to the default branch and builds a ClientRef. For
     * example new VoicePool(6) gives an empty ArrayList that addNode then fills.
     */
    public VoicePool(int i) {
        switch (i) {
            case 2:
                // The adapter is handed this instance itself rather than a separate object.
                this.state = new AccessibilityProviderAdapter(this);
                return;
            case 6:
                // Empty list that addNode appends path segments to.
                this.state = new ArrayList<>();
                return;
            case 12: {
                HashSet set = new HashSet<>();
                this.state = set;
                return;
            }
            case 13: {
                // Reed-Solomon decoder over the default Galois field; decode casts state to this
                // type and calls its decode on each error-correction block, so a Data Matrix
                // reader must be built with selector 13.
                GaloisField field = GaloisField.DEFAULT_FIELD;
                this.state = new MultiRoleHolder(field, 0);
                return;
            }
            case 17: {
                // Defaults before any call to applyMediums: Bluetooth, BLE, Wi-Fi LAN, Wi-Fi Aware
                // and WebRTC on, ultrasound off, timeouts and start time zero; applyMediums may
                // later replace the five medium flags from the mediums array.
                DiscoveryOptions discoveryOptions = new DiscoveryOptions();
                discoveryOptions.allowLegacy = false;
                discoveryOptions.bluetooth = true;
                discoveryOptions.ble = true;
                discoveryOptions.ultrasound = false;
                discoveryOptions.wifiLan = true;
                discoveryOptions.wifiAware = true;
                discoveryOptions.webRtc = true;
                discoveryOptions.lowPower = false;
                discoveryOptions.primaryTimeout = 0;
                discoveryOptions.secondaryTimeout = 0;
                discoveryOptions.startTime = 0L;
                discoveryOptions.autoConnect = true;
                discoveryOptions.forceRetry = false;
                discoveryOptions.pairing = true;
                discoveryOptions.encrypted = true;
                this.state = discoveryOptions;
                return;
            }
            case 28:
                // The implementation is chosen by the running platform level so that Api28Impl is
                // only constructed on API 28 or newer; both receive the same argument.
                this.state = Build.VERSION.SDK_INT >= 28 ? new Api28Impl(29) : new LegacyImpl(29);
                return;
            default: {
                // Default state: a ClientRef over two factories in this order, the generated
                // default first and EMPTY_MARKER second.
                SchemaRegistry registry = SchemaRegistry.INSTANCE;
                InfoFactory[] factories = {GeneratedInfoFactory.DEFAULT, VoicePool.EMPTY_MARKER};
                ClientRef clientRef = new ClientRef(factories);
                Charset charset = Encodings.CHARSET;
                this.state = clientRef;
                return;
            }
        }
    }

    /**
     * Stores the given object as is; the caller must pass the type the intended methods cast to,
     * such as a ResolverChain for apply or a StubFunction for build.
     */
    public VoicePool(Object current) {
        this.state = current;
    }

    @Override
    public ChainBuilder setOwner(OwnerNode owner) {
        owner.getClass();
        return this;
    }

    @Override
    public ChainBuilder setHidden() {
        return this;
    }

    @Override
    public ChainBuilder setSynthesized() {
        return this;
    }

    @Override
    public Object visitModule(ModuleNode module, Object data) {
        return null;
    }

    @Override
    public ChainBuilder setModality(ModalityKind modality) {
        modality.getClass();
        return this;
    }

    @Override
    public Object visitConstructor(ConstructorNode constructor, Object data) {
        return visitFunction(constructor, data);
    }

    @Override
    public Object visitPackageFragment(PackageFragmentNode fragment, Object data) {
        return null;
    }

    @Override
    public ChainBuilder setVisibility(VisibilityKind visibility) {
        visibility.getClass();
        return this;
    }

    @Override
    public ChainBuilder setOriginal(ValueNode original) {
        return this;
    }

    @Override
    public ChainBuilder setReturnType(TypeRef type) {
        type.getClass();
        return this;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        String str = (String) obj2;
        // Null check on the name before any lookup.
        str.getClass();
        ResolverChain chain = (ResolverChain) this.state;
        PropertyOwner owner = chain.owner;
        OffsetMap mapping = owner.mapping;
        List names = chain.names;
        Number number = (Integer) mapping.apply(obj, names.indexOf(str) + owner.offset);
        if (number != null) {
            return (String) names.get(number.intValue() - owner.offset);
        }
        return null;
    }

    @Override
    public ChainBuilder setPreserveSource() {
        return this;
    }

    /**
     * Needs the ArrayList state from selector 6. A single PathSegment is appended; a SegmentGroup
     * is flattened so its segments are appended one by one in iteration order; any other node kind
     * is ignored. Duplicates are kept.
     */
    public void addNode(PathNode node) {
        ArrayList arrayList = (ArrayList) this.state;
        if (node instanceof PathSegment) {
            arrayList.add(node);
            return;
        }
        if (node instanceof SegmentGroup) {
            Iterator it = ((SegmentGroup) node).segments.iterator();
            while (it.hasNext()) {
                arrayList.add((PathSegment) it.next());
            }
        }
    }

    /**
     * The accessibility hooks do nothing here: extra data is never added, createNodeInfo and
     * findFocus return null and performAction reports that nothing was handled.
     */
    public void addExtraData(int virtualViewId, NodeInfo info, String extraDataKey, Bundle arguments) {
    }

    /**
     * Needs the DiscoveryOptions state from selector 17. A null or empty mediums array leaves the
     * current flags untouched and returns the same object.
     */
    public DiscoveryOptions applyMediums() {
        DiscoveryOptions discoveryOptions = (DiscoveryOptions) this.state;
        int[] mediums = discoveryOptions.mediums;
        // With at least one medium, the five medium flags are cleared first so only the listed
        // media end up enabled; lowPower, ultrasound and the other options are not touched.
        if (mediums != null && mediums.length > 0) {
            int index = 0;
            discoveryOptions.ble = false;
            discoveryOptions.bluetooth = false;
            discoveryOptions.wifiAware = false;
            discoveryOptions.webRtc = false;
            discoveryOptions.wifiLan = false;
            // Value 2 enables Bluetooth, 4 BLE, 5 Wi-Fi LAN, 6 WebRTC and 7 Wi-Fi Aware; 11 is
            // accepted without setting a flag, and any other value is only logged. For example
            // mediums {4, 7} leaves BLE and Wi-Fi Aware on and the other three off.
            for (; index < mediums.length; index++) {
                int medium = mediums[index];
                if (medium != 2) {
                    if (medium != 11) {
                        if (medium != 4) {
                            if (medium != 5) {
                                if (medium != 6) {
                                    if (medium != 7) {
                                        Log.d("NearbyConnections", "Illegal discovery medium " + medium);
                                    } else {
                                        discoveryOptions.wifiAware = true;
                                    }
                                } else {
                                    discoveryOptions.webRtc = true;
                                }
                            } else {
                                discoveryOptions.wifiLan = true;
                            }
                        } else {
                            discoveryOptions.ble = true;
                        }
                    }
                } else {
                    discoveryOptions.bluetooth = true;
                }
            }
        }
        return discoveryOptions;
    }

    public NodeInfo createNodeInfo(int virtualViewId) {
        return null;
    }

    // Reads the codewords of a Data Matrix symbol, corrects errors per block and decodes the data segments.
    public DecodeResult decode(BitMatrix bits) throws PreallocatedException, ValidationException {
        // The parser's tertiary field holds the symbol version, secondary the matrix that marks
        // modules already read, and primary the mapping matrix that the placement walk reads from.
        CacheStore parser = new CacheStore(bits);
        SymbolVersion version = (SymbolVersion) parser.tertiary;
        BitMatrix readMapping = (BitMatrix) parser.secondary;
        int totalCodewords = version.totalCodewords;
        // Sized to the version's total codeword count; the placement walk must fill exactly this
        // many entries, which is checked after the loop.
        byte[] codewords = new byte[totalCodewords];
        BitMatrix mappingMatrix = (BitMatrix) parser.primary;
        int numRows = mappingMatrix.height;
        int numColumns = mappingMatrix.width;
        int column = 0;
        boolean corner1Read = false;
        int resultOffset = 0;
        boolean corner2Read = false;
        boolean corner3Read = false;
        boolean corner4Read = false;
        // The walk starts at row 4, column 0 as in the Data Matrix placement rules; each of the
        // four corner patterns below can be read at most once, guarded by its flag.
        int row = 4;
        do {
            // First corner pattern, taken when the walk reaches row numRows at column 0: three
            // modules from the bottom row and five from the right-hand column form one codeword.
            if (row == numRows && column == 0 && !corner1Read) {
                // Bits are assembled most significant first: the first module read ends up as bit
                // 7 after the seven later shifts, the last one as bit 0.
                int value = (parser.readModule(numRows - 1, 0, numRows, numColumns) ? 1 : 0) << 1;
                if (parser.readModule(numRows - 1, 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(numRows - 1, 2, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(0, numColumns - 2, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(0, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(1, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(2, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(3, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                codewords[resultOffset] = (byte) value;
                resultOffset++;
                // After a corner codeword the position advances as one diagonal step would, two
                // rows up and two columns right, so the regular sweep resumes from there.
                row -= 2;
                column += 2;
                corner1Read = true;
            } else if (row == numRows - 2 && column == 0 && (numColumns & 3) != 0 && !corner2Read) {
                int value = (parser.readModule(numRows - 3, 0, numRows, numColumns) ? 1 : 0) << 1;
                if (parser.readModule(numRows - 2, 0, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(numRows - 1, 0, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(0, numColumns - 4, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(0, numColumns - 3, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(0, numColumns - 2, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(0, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(1, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                codewords[resultOffset] = (byte) value;
                resultOffset++;
                row -= 2;
                column += 2;
                corner2Read = true;
            } else if (row == numRows + 4 && column == 2 && (numColumns & 7) == 0 && !corner3Read) {
                int value = (parser.readModule(numRows - 1, 0, numRows, numColumns) ? 1 : 0) << 1;
                if (parser.readModule(numRows - 1, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(0, numColumns - 3, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(0, numColumns - 2, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(0, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(1, numColumns - 3, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(1, numColumns - 2, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(1, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                codewords[resultOffset] = (byte) value;
                resultOffset++;
                row -= 2;
                column += 2;
                corner3Read = true;
            } else if (row == numRows - 2 && column == 0 && (numColumns & 7) == 4 && !corner4Read) {
                int value = (parser.readModule(numRows - 3, 0, numRows, numColumns) ? 1 : 0) << 1;
                if (parser.readModule(numRows - 2, 0, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(numRows - 1, 0, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(0, numColumns - 2, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(0, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(1, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(2, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (parser.readModule(3, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                codewords[resultOffset] = (byte) value;
                resultOffset++;
                row -= 2;
                column += 2;
                corner4Read = true;
            } else {
                // Sweep upward diagonally, then downward diagonally.
                while (true) {
                    // A position is read only inside the matrix and only when readMapping does not
                    // already mark it, so modules taken by a corner pattern or an earlier codeword
                    // are skipped rather than read twice.
                    if (row < numRows && column >= 0 && !readMapping.get(column, row)) {
                        codewords[resultOffset] = (byte) parser.readCodeword(row, column, numRows, numColumns);
                        resultOffset++;
                    }
                    int nextRow = row - 2;
                    int nextColumn = column + 2;
                    // The upward sweep ends when the next step would leave the top or right edge;
                    // row and column keep the last position inside.
                    if (nextRow < 0 || nextColumn >= numColumns) {
                        break;
                    }
                    row = nextRow;
                    column = nextColumn;
                }
                // Moves to the start of the next diagonal, one row further up and five columns to
                // the right, before sweeping downward.
                row--;
                column += 5;
                while (true) {
                    if (row >= 0 && column < numColumns && !readMapping.get(column, row)) {
                        codewords[resultOffset] = (byte) parser.readCodeword(row, column, numRows, numColumns);
                        resultOffset++;
                    }
                    int nextRow = row + 2;
                    int nextColumn = column - 2;
                    // The downward sweep ends when the next step would leave the bottom or left
                    // edge.
                    if (nextRow >= numRows || nextColumn < 0) {
                        break;
                    }
                    row = nextRow;
                    column = nextColumn;
                }
                // Moves to the start of the next upward diagonal, five rows down and one column
                // left.
                row += 5;
                column--;
            }
        } while (row < numRows || column < numColumns);
        // A codeword count that differs from the version's total means the matrix did not match
        // the version, and decoding fails with a ValidationException.
        if (resultOffset != version.totalCodewords) {
            throw ValidationException.create();
        }
        EcBlockSet ecBlockSet = version.ecBlocks;
        EcBlock[] ecBlocks = (EcBlock[]) ecBlockSet.blocks;
        int ecCodewords = ecBlockSet.ecCodewords;
        int totalBlocks = 0;
        // Each EcBlock entry stands for count blocks of the same shape, so the block total is the
        // sum of the counts.
        for (EcBlock ecBlock : ecBlocks) {
            totalBlocks += ecBlock.count;
        }
        DataBlock[] dataBlocks = new DataBlock[totalBlocks];
        int numDataBlocks = 0;
        for (EcBlock ecBlock : ecBlocks) {
            int blockIndex = 0;
            while (blockIndex < ecBlock.count) {
                int dataCodewords = ecBlock.dataCodewords;
                // Each block buffer holds its data codewords followed by the EC codewords that all
                // blocks share in number.
                byte[] buffer = new byte[ecCodewords + dataCodewords];
                dataBlocks[numDataBlocks] = new DataBlock(dataCodewords, buffer);
                blockIndex++;
                numDataBlocks++;
            }
        }
        // Blocks differ by at most one data codeword and the first block is taken as a longer one;
        // its length minus the EC count gives the longer data length, and one less gives the
        // length every block has.
        int longerBlocksNumDataCodewords = dataBlocks[0].codewords.length - ecCodewords;
        int shorterBlocksNumDataCodewords = longerBlocksNumDataCodewords - 1;
        int rawCodewordsOffset = 0;
        // The first shorterBlocksNumDataCodewords data codewords are dealt round-robin, one to
        // each block in turn, so with 3 blocks codewords 0, 1, 2 go to positions 0 of blocks 0, 1,
        // 2.
        for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
            int j = 0;
            while (j < numDataBlocks) {
                dataBlocks[j].codewords[i] = codewords[rawCodewordsOffset];
                j++;
                rawCodewordsOffset++;
            }
        }
        // For versionNumber 24 only the first 8 blocks receive the extra data codeword; for any
        // other version every block does.
        boolean specialVersion = version.versionNumber == 24;
        int numLongerBlocks = specialVersion ? 8 : numDataBlocks;
        int longerIndex = 0;
        while (longerIndex < numLongerBlocks) {
            dataBlocks[longerIndex].codewords[shorterBlocksNumDataCodewords] = codewords[rawCodewordsOffset];
            longerIndex++;
            rawCodewordsOffset++;
        }
        int max = dataBlocks[0].codewords.length;
        for (int i = longerBlocksNumDataCodewords; i < max; i++) {
            int j = 0;
            while (j < numDataBlocks) {
                // For versionNumber 24 the EC codewords start at block 8 and wrap around; with 10
                // blocks, j = 0 fills block 8 and j = 2 fills block 0. Blocks past index 7 hold
                // one data codeword less, so their EC positions shift down by one.
                int jOffset = specialVersion ? (j + 8) % numDataBlocks : j;
                int iOffset = specialVersion && jOffset > 7 ? i - 1 : i;
                dataBlocks[jOffset].codewords[iOffset] = codewords[rawCodewordsOffset];
                j++;
                rawCodewordsOffset++;
            }
        }
        // Decoding proceeds only when every raw codeword was placed into a block.
        if (rawCodewordsOffset == totalCodewords) {
            int totalBytes = 0;
            // The output holds only data codewords, summed over all blocks; EC codewords are
            // dropped after correction.
            for (int i = 0; i < totalBlocks; i++) {
                totalBytes += dataBlocks[i].dataCount;
            }
            byte[] resultBytes = new byte[totalBytes];
            int errorsCorrected = 0;
            for (int j = 0; j < totalBlocks; j++) {
                DataBlock dataBlock = dataBlocks[j];
                byte[] blockCodewords = dataBlock.codewords;
                int numDataCodewords = dataBlock.dataCount;
                int length = blockCodewords.length;
                // Bytes are widened to unsigned values for the decoder; & 0xff turns the byte −1
                // into 255.
                int[] codewordsInts = new int[length];
                for (int i = 0; i < length; i++) {
                    codewordsInts[i] = blockCodewords[i] & 0xff;
                }
                int corrected;
                int i;
                try {
                    // The EC count passed in is the block length minus its data count; the
                    // returned number of corrected errors is summed into errorsCorrected.
                    corrected = ((MultiRoleHolder) this.state).decode(codewordsInts, blockCodewords.length - numDataCodewords);
                    i = 0;
                } catch (CorrectionException e) {
                    // An uncorrectable block aborts the whole decode with a PreallocatedException.
                    throw PreallocatedException.create();
                }
                // Only the corrected data codewords are copied back; the EC part of the buffer is
                // not used again.
                for (; i < numDataCodewords; i++) {
                    blockCodewords[i] = (byte) codewordsInts[i];
                }
                errorsCorrected += corrected;
                // De-interleaves: data byte k of block j goes to index k * totalBlocks + j, so
                // with 2 blocks byte 3 of block 1 lands at index 7.
                for (int k = 0; k < numDataCodewords; k++) {
                    resultBytes[k * totalBlocks + j] = blockCodewords[k];
                }
            }
            // Boxed keys for the later lookups in fnc1Positions, which holds Integer positions.
            Integer five = 5;
            Integer four = 4;
            BitSource bitSource = new BitSource(resultBytes);
            // Text accumulator: its primary builder holds the decoded text, and its secondary
            // builder receives resultTrailer at the end.
            CacheStore result = new CacheStore(100);
            Integer zero = 0;
            StringBuilder resultTrailer = new StringBuilder(0);
            Integer one = 1;
            ArrayList byteSegments = new ArrayList<>(1);
            HashSet fnc1Positions = new HashSet<>();
            // Decoding starts in the ASCII loop (mode 2); mode 1 ends decoding, and any other mode
            // is handled once by the switch below and then returns to ASCII.
            int mode = 2;
            boolean isEciEncoded = false;
            do {
                if (mode == 2) {
                    boolean upperShift = false;
                    asciiLoop:
                    while (true) {
                        int oneByte = bitSource.readBits(8);
                        // A zero codeword is invalid in ASCII mode and fails the decode.
                        if (oneByte == 0) {
                            throw ValidationException.create();
                        }
                        // Values 1 to 128 are one character equal to the value minus one, plus 128
                        // when an upper shift is pending; for example 66 gives 'A', and 66 after
                        // an upper shift gives char 193.
                        if (oneByte <= 128) {
                            if (upperShift) {
                                oneByte += 128;
                            }
                            oneByte--;
                            result.append((char) oneByte);
                            mode = 2;
                            break;
                        }
                        // 129 sets mode 1, which ends the outer loop and ignores any remaining
                        // codewords.
                        if (oneByte == 129) {
                            mode = 1;
                            break;
                        }
                        // Values 130 to 229 encode a two-digit number, value minus 130, padded to
                        // two digits; for example 137 gives "07" and 229 gives "99".
                        if (oneByte <= 229) {
                            oneByte -= 130;
                            if (oneByte < 10) {
                                result.append('0');
                            }
                            String digits = String.valueOf(oneByte);
                            ((StringBuilder) result.primary).append(digits);
                        } else {
                            // Latch codewords set a new mode and leave the ASCII loop so the outer
                            // loop dispatches it; the others are handled here and reading
                            // continues with the next byte.
                            switch (oneByte) {
                                case 230:
                                    mode = 3;
                                    break asciiLoop;
                                case 231:
                                    mode = 7;
                                    break asciiLoop;
                                case 232: {
                                    // The FNC1 position is the text length before the group
                                    // separator is appended, so a leading FNC1 records 0; the set
                                    // later drives the symbology modifier.
                                    fnc1Positions.add(result.toString().length());
                                    result.append('\u001d');
                                    break;
                                }
                                case 233:
                                case 234:
                                    break;
                                case 235:
                                    // Upper shift stays local to this pass of the loop and applies
                                    // to the next character read in it.
                                    upperShift = true;
                                    break;
                                case 236: {
                                    ((StringBuilder) result.primary).append("");
                                    resultTrailer.insert(0, "");
                                    break;
                                }
                                case 237: {
                                    ((StringBuilder) result.primary).append("");
                                    resultTrailer.insert(0, "");
                                    break;
                                }
                                case 238:
                                    mode = 5;
                                    break asciiLoop;
                                case 239:
                                    mode = 4;
                                    break asciiLoop;
                                case 240:
                                    mode = 6;
                                    break asciiLoop;
                                case 241:
                                    mode = 8;
                                    break asciiLoop;
                                default:
                                    // Values not listed above are rejected, except 254 when it is
                                    // the very last codeword.
                                    if (oneByte != 254 || bitSource.available() != 0) {
                                        throw ValidationException.create();
                                    }
                                    break;
                            }
                        }
                        // When no bits are left the loop stops in ASCII mode, which also ends the
                        // outer loop.
                        if (bitSource.available() <= 0) {
                            mode = 2;
                            break;
                        }
                    }
                } else {
                    // Each non-ASCII mode is read until it unlatches or runs out of data, after
                    // which mode is reset to 2 so decoding continues in ASCII.
                    switch (Narratives.modeIndex(mode)) {
                        case 2: {
                            // C40
                            int[] cValues = new int[3];
                            boolean upperShift = false;
                            int shift = 0;
                            do {
                                // Exactly one byte left is not a C40 pair, so the mode stops and
                                // that byte is read back in ASCII.
                                if (bitSource.available() == 8) {
                                    break;
                                }
                                int firstByte = bitSource.readBits(8);
                                // 254 unlatches back to ASCII.
                                if (firstByte == 254) {
                                    break;
                                }
                                CompositeHash.parseTwoBytes(firstByte, bitSource.readBits(8), cValues);
                                // Values 0 to 2 select a shift set for the following value (shift
                                // becomes value + 1); from 3 to 39 they index the basic set, and
                                // 40 or more fails. Any character written resets shift to 0.
                                for (int i = 0; i < 3; i++) {
                                    int cValue = cValues[i];
                                    if (shift != 0) {
                                        if (shift != 1) {
                                            if (shift != 2) {
                                                if (shift != 3) {
                                                    throw ValidationException.create();
                                                }
                                                // Shift 3 adds 96 to the value, or 224 with a
                                                // pending upper shift; for example value 1 gives 97,
                                                // 'a'.
                                                if (upperShift) {
                                                    cValue += 224;
                                                    result.append((char) cValue);
                                                    upperShift = false;
                                                } else {
                                                    cValue += 96;
                                                    result.append((char) cValue);
                                                }
                                                shift = 0;
                                                continue;
                                            }
                                            char[] shift2Set = CompositeHash.C40_SHIFT2_SET;
                                            // In shift 2, values below 27 index the shift-2 table,
                                            // 27 records an FNC1 and writes a group separator, 30
                                            // sets upper shift, and anything else fails.
                                            if (cValue < 27) {
                                                int c40char = shift2Set[cValue];
                                                if (upperShift) {
                                                    c40char += 128;
                                                    result.append((char) c40char);
                                                    upperShift = false;
                                                } else {
                                                    result.append((char) c40char);
                                                }
                                            } else if (cValue != 27) {
                                                if (cValue != 30) {
                                                    throw ValidationException.create();
                                                }
                                                upperShift = true;
                                            } else {
                                                fnc1Positions.add(result.toString().length());
                                                result.append('\u001d');
                                            }
                                        } else if (upperShift) {
                                            cValue += 128;
                                            result.append((char) cValue);
                                            upperShift = false;
                                        } else {
                                            result.append((char) cValue);
                                        }
                                        shift = 0;
                                    } else if (cValue < 3) {
                                        shift = cValue + 1;
                                    } else {
                                        char[] basicSet = CompositeHash.C40_BASIC_SET;
                                        if (cValue >= 40) {
                                            throw ValidationException.create();
                                        }
                                        int c40char = basicSet[cValue];
                                        if (upperShift) {
                                            c40char += 128;
                                            result.append((char) c40char);
                                            upperShift = false;
                                        } else {
                                            result.append((char) c40char);
                                        }
                                    }
                                }
                            } while (bitSource.available() > 0);
                            break;
                        }
                        case 3: {
                            // Text
                            int[] cValues = new int[3];
                            boolean upperShift = false;
                            int shift = 0;
                            // As in C40, a single remaining byte is left for ASCII, and 254
                            // unlatches.
                            while (bitSource.available() != 8) {
                                int firstByte = bitSource.readBits(8);
                                if (firstByte == 254) {
                                    break;
                                }
                                CompositeHash.parseTwoBytes(firstByte, bitSource.readBits(8), cValues);
                                for (int i = 0; i < 3; i++) {
                                    int cValue = cValues[i];
                                    if (shift != 0) {
                                        if (shift != 1) {
                                            if (shift != 2) {
                                                if (shift != 3) {
                                                    throw ValidationException.create();
                                                }
                                                char[] shift3Set = CompositeHash.TEXT_SHIFT3_SET;
                                                if (cValue >= 32) {
                                                    throw ValidationException.create();
                                                }
                                                int textChar = shift3Set[cValue];
                                                if (upperShift) {
                                                    textChar += 128;
                                                    result.append((char) textChar);
                                                    upperShift = false;
                                                } else {
                                                    result.append((char) textChar);
                                                }
                                                shift = 0;
                                                continue;
                                            }
                                            char[] shift2Set = CompositeHash.TEXT_SHIFT2_SET;
                                            if (cValue >= 27) {
                                                if (cValue != 27) {
                                                    if (cValue != 30) {
                                                        throw ValidationException.create();
                                                    }
                                                    upperShift = true;
                                                } else {
                                                    fnc1Positions.add(result.toString().length());
                                                    result.append('\u001d');
                                                }
                                            } else {
                                                int textChar = shift2Set[cValue];
                                                if (!upperShift) {
                                                    result.append((char) textChar);
                                                } else {
                                                    textChar += 128;
                                                    result.append((char) textChar);
                                                    upperShift = false;
                                                }
                                            }
                                        } else if (!upperShift) {
                                            result.append((char) cValue);
                                        } else {
                                            cValue += 128;
                                            result.append((char) cValue);
                                            upperShift = false;
                                        }
                                        shift = 0;
                                    } else if (cValue < 3) {
                                        shift = cValue + 1;
                                    } else {
                                        char[] basicSet = CompositeHash.TEXT_BASIC_SET;
                                        if (cValue >= 40) {
                                            throw ValidationException.create();
                                        }
                                        int textChar = basicSet[cValue];
                                        if (upperShift) {
                                            textChar += 128;
                                            result.append((char) textChar);
                                            upperShift = false;
                                        } else {
                                            result.append((char) textChar);
                                        }
                                    }
                                }
                                // Stops when the data is exhausted, even in the middle of a
                                // shifted sequence.
                                if (bitSource.available() <= 0) {
                                    break;
                                }
                            }
                            break;
                        }
                        case 4: {
                            // ANSI X12
                            int[] cValues = new int[3];
                            do {
                                // One remaining byte is left for ASCII, and 254 unlatches, as in
                                // C40.
                                if (bitSource.available() == 8) {
                                    break;
                                }
                                int firstByte = bitSource.readBits(8);
                                if (firstByte == 254) {
                                    break;
                                }
                                CompositeHash.parseTwoBytes(firstByte, bitSource.readBits(8), cValues);
                                for (int i = 0; i < 3; i++) {
                                    int cValue = cValues[i];
                                    if (cValue != 0) {
                                        if (cValue != 1) {
                                            if (cValue != 2) {
                                                if (cValue != 3) {
                                                    if (cValue < 14) {
                                                        cValue += 44;
                                                        result.append((char) cValue);
                                                    } else {
                                                        if (cValue >= 40) {
                                                            throw ValidationException.create();
                                                        }
                                                        cValue += 51;
                                                        result.append((char) cValue);
                                                    }
                                                } else {
                                                    result.append(' ');
                                                }
                                            } else {
                                                result.append('>');
                                            }
                                        } else {
                                            result.append('*');
                                        }
                                    } else {
                                        result.append('\r');
                                    }
                                }
                            } while (bitSource.available() > 0);
                            break;
                        }
                        case 5:
                            // EDIFACT
                            edifactLoop:
                            while (bitSource.available() > 16) {
                                int i = 0;
                                while (true) {
                                    if (i >= 4) {
                                        // After four values, reading goes on while bits remain and
                                        // otherwise leaves the mode.
                                        if (bitSource.available() <= 0) {
                                            break;
                                        }
                                        continue edifactLoop;
                                    }
                                    int edifactValue = bitSource.readBits(6);
                                    // Value 31 unlatches; the reader then skips to the next byte
                                    // boundary so ASCII resumes on a whole codeword.
                                    if (edifactValue == 31) {
                                        int bitsLeft = 8 - bitSource.bitOffset;
                                        if (bitsLeft != 8) {
                                            bitSource.readBits(bitsLeft);
                                        }
                                        break;
                                    }
                                    // Values without bit 0x20 get 0x40 added, so 1 becomes 65,
                                    // 'A', while 33 stays 33, '!'.
                                    if ((edifactValue & 0x20) == 0) {
                                        edifactValue |= 0x40;
                                    }
                                    result.append((char) edifactValue);
                                    i++;
                                }
                                break;
                            }
                            break;
                        case 6: {
                            // Base 256
                            int codewordPosition = bitSource.byteOffset;
                            int firstByte = bitSource.readBits(8);
                            int position = codewordPosition + 2;
                            int count = CompositeHash.unrandomize(firstByte, codewordPosition + 1);
                            // A length of 0 means the field runs to the end of the symbol; a first
                            // length value of 250 or more starts a two-byte length, (value − 249)
                            // × 250 plus the next byte, so 251 followed by 10 gives 510.
                            if (count == 0) {
                                count = bitSource.available() / 8;
                            } else if (count >= 250) {
                                count -= 249;
                                count = count * 250 + CompositeHash.unrandomize(bitSource.readBits(8), position);
                                position = codewordPosition + 3;
                            }
                            if (count < 0) {
                                throw ValidationException.create();
                            }
                            byte[] bytes = new byte[count];
                            for (int i = 0; i < count; i++) {
                                // Running out of data before count bytes fails the decode.
                                if (bitSource.available() < 8) {
                                    throw ValidationException.create();
                                }
                                int value = bitSource.readBits(8);
                                int current = position;
                                position = current + 1;
                                bytes[i] = (byte) CompositeHash.unrandomize(value, current);
                            }
                            // The raw bytes are kept as a byte segment and also appended to the
                            // text as ISO-8859-1 characters.
                            byteSegments.add(bytes);
                            Charset charset = StandardCharsets.ISO_8859_1;
                            String text = new String(bytes, charset);
                            ((StringBuilder) result.primary).append(text);
                            break;
                        }
                        case 7: {
                            // ECI
                            if (bitSource.available() < 8) {
                                throw ValidationException.create();
                            }
                            int value = bitSource.readBits(8);
                            if (value <= 127) {
                                value--;
                                result.appendCode(value);
                            }
                            // Recorded so the symbology modifier reflects that an ECI was present.
                            isEciEncoded = true;
                            break;
                        }
                        default:
                            // A mode that Narratives.modeIndex does not map to a handled case
                            // fails the decode.
                            throw ValidationException.create();
                    }
                    mode = 2;
                }
            } while (mode != 1 && bitSource.available() > 0);
            // A non-empty trailer is appended to the secondary builder after ensureSuffix is
            // called.
            if (resultTrailer.length() > 0) {
                result.ensureSuffix();
                ((StringBuilder) result.secondary).append(resultTrailer);
            }
            // Without ECI the modifier is 2 when FNC1 sits at position 0 or 4, 3 when at 1 or 5,
            // and 1 otherwise; with ECI the same cases give 5, 6 and 4.
            int symbologyModifier = isEciEncoded
                    ? !fnc1Positions.contains(zero) && !fnc1Positions.contains(four)
                    ? !fnc1Positions.contains(one) && !fnc1Positions.contains(five) ? 4 : 6 : 5
                    : !fnc1Positions.contains(zero) && !fnc1Positions.contains(four)
                    ? !fnc1Positions.contains(one) && !fnc1Positions.contains(five) ? 1 : 3 : 2;
            String text = result.toString();
            // Segments are reported as null rather than an empty list when no Base 256 data was
            // read.
            ArrayList segments = byteSegments.isEmpty() ? null : byteSegments;
            DecodeResult decodeResult = new DecodeResult(resultBytes, text, segments, null, -1, -1, symbologyModifier);
            // The total of corrected errors across all blocks is stored on the result.
            decodeResult.errorsCorrected = errorsCorrected;
            return decodeResult;
        }
        Checks.fail();
        return null;
    }

    public NodeInfo findFocus(int focus) {
        return null;
    }

    /**
     * The CacheStore size is a long packing two floats, width in the high 32 bits and height in
     * the low 32. The new size is the old one minus the insets, and the canvas origin moves by
     * left and top; for example a 100 × 50 size inset by 10, 5, 10, 5 becomes 80 × 40 drawn from
     * (10, 5).
     */
    public void inset(float left, float top, float right, float bottom) {
        CacheStore store = (CacheStore) this.state;
        CanvasHolder canvas = store.canvas();
        float width = Float.intBitsToFloat((int) (store.size() >> 32)) - (right + left);
        float height = Float.intBitsToFloat((int) (store.size() & 0xffffffffL)) - (bottom + top);
        long widthBits = Float.floatToRawIntBits(width);
        long packedSize = Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32;
        // A negative width or height after the insets is rejected, and NaN fails the same test
        // because the comparison with zero is false.
        if (!(Float.intBitsToFloat((int) (packedSize >> 32)) >= 0.0F)
                || !(Float.intBitsToFloat((int) (packedSize & 0xffffffffL)) >= 0.0F)) {
            ArgumentGuard.reject("Width and height must be greater than or equal to zero");
        }
        // The size is updated before the canvas is translated.
        store.setSize(packedSize);
        canvas.translate(left, top);
    }

    public void notifyPreviewFailed() {
        // The worker's lock is held so the started flag and the handler are read together; nothing
        // is sent when the worker is not started.
        synchronized (((CameraWorker) this.state).lock) {
            CameraWorker worker = (CameraWorker) this.state;
            if (worker.started) {
                worker.workerHandler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }

    /**
     * Needs a MapScene state. Spawns the projectile effect for a broadcast, then plays at most one
     * weapon voice per throttle window, and finally the unit's own attack sound; f is passed
     * unchanged to the audio calls.
     */
    public void playAttackEffect(VfxBroadcast vfxBroadcast, float f) {
        MapScene mapScene = (MapScene) this.state;
        ConcurrentHashMap concurrentHashMap = mapScene.units;
        DroneAudio droneAudio = mapScene.alarmSound;
        vfxBroadcast.getClass();
        Vector3Snapshot origin = vfxBroadcast.getOrigin();
        // Missing origin or direction components default to 0.
        float originX = origin != null ? (float) origin.x() : 0.0F;
        Vector3Snapshot origin2 = vfxBroadcast.getOrigin();
        float originY = origin2 != null ? (float) origin2.y() : 0.0F;
        Vector3Snapshot origin3 = vfxBroadcast.getOrigin();
        float[] fArr = {originX, originY, origin3 != null ? (float) origin3.z() : 0.0F};
        String unitId = vfxBroadcast.getUnitId();
        // An unknown or null unit id leaves squad null, so the origin from the broadcast is kept.
        Squad squad = unitId != null ? (Squad) concurrentHashMap.get(unitId) : null;
        if (squad != null) {
            Iterator it = squad.children.iterator();
            Object obj;
            // Finds the first child anchor tagged BARREL_PITCH; when none exists obj becomes null
            // and the origin is not changed.
            do {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
            } while (((Anchor) obj).tag != AnimTag.BARREL_PITCH);
            Anchor anchor = (Anchor) obj;
            if (anchor != null) {
                // The anchor's entity position overwrites fArr, so the projectile starts at the
                // barrel rather than at the broadcast origin.
                mapScene.getEntityPosition(anchor.entityId, fArr);
            }
        }
        EffectPool vfx = mapScene.getVfx();
        String d2 = vfxBroadcast.getUnitId();
        if (d2 == null) {
            d2 = "";
        }
        Vector3Snapshot direction = vfxBroadcast.getDirection();
        float directionX = direction != null ? (float) direction.x() : 0.0F;
        Vector3Snapshot direction2 = vfxBroadcast.getDirection();
        float directionY = direction2 != null ? (float) direction2.y() : 0.0F;
        Vector3Snapshot direction3 = vfxBroadcast.getDirection();
        float[] fArr2 = {directionX, directionY, direction3 != null ? (float) direction3.z() : 0.0F};
        String j = vfxBroadcast.getWeapon();
        // A missing unit id becomes "" and a missing weapon "standard" before the projectile is
        // spawned.
        vfx.spawnProjectile(d2, fArr, fArr2, j == null ? "standard" : j);
        String d3 = vfxBroadcast.getUnitId();
        Squad squad3 = d3 != null ? (Squad) concurrentHashMap.get(d3) : null;
        String str = "standard";
        String j2 = vfxBroadcast.getWeapon();
        if (j2 != null) {
            str = j2;
        }
        boolean equals = str.equals("heavy");
        String str2 = "railgun";
        boolean heavy = true;
        // A shot counts as heavy for the heavy, railgun or homing weapons, or when the unit tag
        // contains goliath or missile.
        if (!equals && !str.equals("railgun") && !str.equals("homing") && !Strings.containsText(squad3 != null ? squad3.tag : null, "goliath")
                && !Strings.containsText(squad3 != null ? squad3.tag : null, "missile")) {
            heavy = false;
        }
        if (!heavy && !str.equals("plasma") && !str.equals("missile") && !Strings.containsText(squad3 != null ? squad3.tag : null, "tank")) {
            Strings.containsText(squad3 != null ? squad3.tag : null, "");
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (heavy) {
            // Heavy sounds are throttled to one per 200 ms through cullTime; the voice is
            // "railgun" for the railgun and "autocannon" otherwise, with variant slot % 7, so slot
            // 9 gives 2.
            if (currentTimeMillis - mapScene.cullTime > 200L) {
                mapScene.cullTime = currentTimeMillis;
                int slot = (squad3 != null ? squad3.slot : 0) % 7;
                if (!str.equals("railgun")) {
                    str2 = "autocannon";
                }
                DroneAudio.playVoice(droneAudio, str2, slot, f, 8);
                droneAudio.playImpact(0.75F, f, str.equals(""));
            }
            EffectPool vfx2 = mapScene.getVfx();
            String d4 = vfxBroadcast.getUnitId();
            if (d4 == null) {
                d4 = "";
            }
            // Heavy shots always spawn a second "heavy" effect with a zero direction, even when
            // the sound was throttled.
            vfx2.spawnProjectile(d4, fArr, new float[]{0.0F, 0.0F, 0.0F}, "heavy");
        } else if (currentTimeMillis - mapScene.drawTime > 75L) {
            mapScene.drawTime = currentTimeMillis;
            String name;
            int hashCode;
            // The variant comes from the unit name's hash, (hash & 7) % 7, so hash 15 gives 7 and
            // then 0; a missing unit or name gives 0.
            if (squad3 != null && (name = squad3.name) != null) {
                hashCode = name.hashCode();
            } else {
                hashCode = 0;
            }
            DroneAudio.playVoice(droneAudio, str, (hashCode & 7) % 7, f, 8);
        }
        // The unit-specific attack sound plays on every call with a known unit, regardless of
        // either throttle.
        if (squad3 != null) {
            mapScene.audioManager.playUnitSound(squad3.name, squad3.group, squad3.tag, squad3.items, "attack", f, false);
        }
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * Rotates about a pivot packed as two floats, x in the high 32 bits and y in the low 32, by
     * moving the origin to the pivot, rotating and moving back; without the two translations the
     * rotation would turn around the current origin.
     */
    public void rotate(long pivot, float degrees) {
        CanvasHolder canvas = ((CacheStore) this.state).canvas();
        int xBits = (int) (pivot >> 32);
        float pivotX = Float.intBitsToFloat(xBits);
        int yBits = (int) (pivot & 0xffffffffL);
        canvas.translate(pivotX, Float.intBitsToFloat(yBits));
        canvas.rotate(degrees);
        canvas.translate(-Float.intBitsToFloat(xBits), -Float.intBitsToFloat(yBits));
    }

    /**
     * Scales about the packed pivot the same way as rotate, so the pivot point stays fixed on the
     * canvas.
     */
    public void scale(long pivot, float scaleX, float scaleY) {
        CanvasHolder canvas = ((CacheStore) this.state).canvas();
        int xBits = (int) (pivot >> 32);
        float pivotX = Float.intBitsToFloat(xBits);
        int yBits = (int) (pivot & 0xffffffffL);
        canvas.translate(pivotX, Float.intBitsToFloat(yBits));
        canvas.scale(scaleX, scaleY);
        canvas.translate(-Float.intBitsToFloat(xBits), -Float.intBitsToFloat(yBits));
    }

    public void translate(float dx, float dy) {
        ((CacheStore) this.state).canvas().translate(dx, dy);
    }

    @Override
    public Object visitFunction(Result function, Object data) {
        // data must be a UnitValue or null, since it is cast; the reference wraps the state as its
        // container together with the function node.
        UnitValue unit = (UnitValue) data;
        return new FunctionRef((Object) this.state, function);
    }

    @Override
    public void onMenuClosed(MenuModel menu, boolean allMenusClosed) {
        ((LazyHolder) this.state).closeActionMenu(menu);
    }

    /**
     * Holds both this object's monitor and the store's lock while clearing, so it cannot overlap
     * other holders of either lock; the lock is released in finally even if the clear throws.
     */
    public synchronized void clearPreferences() {
        PrefsStore store = (PrefsStore) this.state;
        ReentrantLock reentrantLock = store.lock;
        reentrantLock.lock();
        try {
            store.prefs.edit().clear().apply();
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public InputContentHolder buildContent() {
        return new InputContentHolder(new MessageWriter(((ContentInfo.Builder) this.state).build()));
    }

    @Override
    public ChainBuilder setParameters(List list) {
        return this;
    }

    @Override
    public Object visitClass(ClassNode classNode, Object data) {
        return null;
    }

    @Override
    public boolean onSubMenuOpened(MenuModel menu) {
        Window.Callback callback = ((LazyHolder) this.state).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    @Override
    public Object visitTypeAlias(TypeAliasNode typeAlias, Object data) {
        return null;
    }

    @Override
    public void onResult(Object obj) {
        Map map = (Map) obj;
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) this.state;
        String[] strArr = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList<>(map.values());
        int[] iArr = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            iArr[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
        // The oldest launched request is taken off the queue; with none pending, or when its
        // fragment is no longer found, the result is only logged.
        PermissionRequestInfo requestInfo = (PermissionRequestInfo) fragmentManager.mLaunchedFragments.pollFirst();
        if (requestInfo == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String who = requestInfo.who;
        int requestCode = requestInfo.requestCode;
        androidx.fragment.app.Fragment fragment = fragmentManager.mFragmentStore.findFragmentByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onRequestPermissionsResult(requestCode, strArr, iArr);
    }

    @Override
    public Object visitTypeParameter(TypeParameterNode typeParameter, Object data) {
        return null;
    }

    @Override
    public ChainBuilder setKind(int i) {
        if (i == 0) {
            throw null;
        }
        return this;
    }

    @Override
    public SeqResult resolve(ClassName classType) {
        classType.getClass();
        Collector collector = (Collector) this.state;
        Node tree = classType.tree;
        tree.getClass();
        ArrayList result = new ArrayList<>();
        collector.collect(tree, result);
        for (ScopeEntry node : (ArrayList<ScopeEntry>) result) {
            if (node instanceof Delegating) {
                SeqResult found = ((Delegating) node).delegate.resolve(classType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        // Needs an ActionMenuView state. The click listener's target is a Toolbar: its menu host
        // helper gets the item first, then the toolbar's own listener forwards it to the window
        // callback; false is returned when there is no listener or nobody handled it.
        ActionMenuHolder listener = ((ActionMenuView) this.state).mOnMenuItemClickListener;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((ViewInsetsHolder) listener).target;
            boolean handled;
            if (toolbar.mMenuHostHelper.onMenuItemSelected(menuItem)) {
                handled = true;
            } else {
                MenuItemListener toolbarListener = toolbar.mOnMenuItemClickListener;
                handled = toolbarListener != null
                        ? ((ToolbarActionBarImpl) ((MultiRoleHolder) toolbarListener).owner).windowCallback.onMenuItemSelected(0, menuItem)
                        : false;
            }
            if (handled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ChainBuilder setDropOriginal() {
        return this;
    }

    @Override
    public void lock() {
        ((ReentrantLock) this.state).lock();
    }

    @Override
    public ChainBuilder setSubstitution(Substitution substitution) {
        return this;
    }

    @Override
    public Object visitGetter(GetterNode getter, Object data) {
        return visitFunction(getter, data);
    }

    @Override
    public Object visitProperty(PropertyNode property, Object data) {
        UnitValue unit = (UnitValue) data;
        Object container = (Object) this.state;
        property.getClass();
        int receiverCount = (property.dispatchReceiver != null ? 1 : 0) + (property.extensionReceiver != null ? 1 : 0);
        if (property.isMutable) {
            if (receiverCount == 0) {
                return new MutablePropertyRef0(container, property);
            }
            if (receiverCount == 1) {
                return new MutablePropertyRef1(container, property);
            }
            if (receiverCount == 2) {
                return new MutablePropertyRef2(container, property);
            }
        } else {
            if (receiverCount == 0) {
                return new PropertyRef0(container, property);
            }
            if (receiverCount == 1) {
                return new PropertyRef1(container, property);
            }
            if (receiverCount == 2) {
                return new PropertyRef2(container, property);
            }
        }
        Assertions.fail(property, "Unsupported property: ");
        return null;
    }

    @Override
    public void setLinkUri(Uri data) {
        // The link URI, extras and flags are set on the same ContentInfo.Builder that buildContent
        // later builds from.
        ContentCompat.setLinkUri((ContentInfo.Builder) this.state, data);
    }

    @Override
    public Object visitPackageView(PackageViewNode packageView, Object data) {
        return null;
    }

    @Override
    public Object visitValue(ValueNode value, Object data) {
        return null;
    }

    @Override
    public Object visitSetter(SetterNode setter, Object data) {
        return visitFunction(setter, data);
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentCompat.setExtras((ContentInfo.Builder) this.state, extras);
    }

    @Override
    public Object visitReceiver(ReceiverNode receiver, Object data) {
        return null;
    }

    @Override
    public ChainBuilder setSignatureChange() {
        return this;
    }

    @Override
    public void unlock() {
        ((ReentrantLock) this.state).unlock();
    }

    @Override
    public ChainBuilder setCopyOverrides() {
        return this;
    }

    @Override
    public void setFlags(int flags) {
        ContentCompat.setFlags((ContentInfo.Builder) this.state, flags);
    }

    @Override
    public ChainBuilder setHiddenForResolution() {
        return this;
    }

    @Override
    public void onMenuChanged(MenuModel menu) {
        MenuPresenter callback = ((ActionMenuView) this.state).mMenuBuilderCallback;
        if (callback != null) {
            callback.onMenuChanged(menu);
        }
    }

    @Override
    public ChainBuilder setName(NameRef name) {
        // Null check only; a null name throws NullPointerException.
        name.getClass();
        return this;
    }

    @Override
    public Result build() {
        return (StubFunction) this.state;
    }

    /**
     * Uses the shared PrefsStore and refreshes it before reading, so the lookups see current
     * values.
     */
    public VoicePool(Context context) {
        this.state = PrefsStore.getInstance(context);
        ((PrefsStore) this.state).refresh();
        String e = ((PrefsStore) this.state).read("defaultGoogleSignInAccount");
        // Stored sign-in options are read only when a default account key exists; unreadable
        // stored JSON is swallowed so it cannot stop construction.
        if (!TextUtils.isEmpty(e)) {
            String e2 = ((PrefsStore) this.state).read(PrefsStore.scopedKey("googleSignInOptions", e));
            if (e2 != null) {
                try {
                    GoogleSignInOptions.a(e2);
                } catch (JSONException unused) {
                }
            }
        }
    }

    /**
     * Builds the shared instance from the application context so the cached object does not keep
     * the caller's context alive; later calls return the same instance whatever context they pass.
     */
    public static synchronized VoicePool getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        VoicePool pool;
        synchronized (VoicePool.class) {
            pool = VoicePool.instance;
            if (pool == null) {
                pool = new VoicePool(applicationContext);
                VoicePool.instance = pool;
            }
        }
        return pool;
    }

    public VoicePool(TextView textView) {
        // Wraps the text view in a TextViewWrapper as the state.
        this.state = new TextViewWrapper(textView);
    }

    public VoicePool(ClipData clipData, int source) {
        // Starts a content builder for the clip and source, which setLinkUri, setExtras, setFlags
        // and buildContent then use.
        this.state = ContentCompat.newBuilder(clipData, source);
    }
}
